// Stand-in for material's CollapsingToolbarLayout: a FrameLayout that draws its title over its
// children while the title is enabled, and fills the content scrim colour behind a Toolbar child
// once its AppBarLayout parent has collapsed it below twice its minimum height.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AppBarLayout.OnOffsetChangedListener offsetListener = (layout, offset) -> {
        this.offset = offset;
        invalidate();
    };
    private CharSequence title;
    private boolean titleEnabled = true;
    private int scrimColor;
    private int offset;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        invalidate();
    }

    public void setTitleEnabled(boolean enabled) {
        titleEnabled = enabled;
        invalidate();
    }

    public void setContentScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) ((AppBarLayout) parent).addOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child instanceof Toolbar && scrimColor != 0 && getHeight() + offset < 2 * getMinimumHeight()) {
            canvas.drawColor(scrimColor);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (titleEnabled && !TextUtils.isEmpty(title)) {
            canvas.drawText(title, 0, title.length(), getPaddingLeft(),
                    getHeight() - getPaddingBottom() - titlePaint.descent(), titlePaint);
        }
    }
}

package com.dalbevik.keepitsafe.app.ui.widgets.fab.circularmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;

/**
 * Login type picker of the key detail screen. The last child is the main button, showing the
 * chosen type's icon; the other children are the option buttons, placed by the layout around it
 * and shown only while the menu is open. Tapping the main button opens or closes the menu, in
 * EDIT mode only.
 */
public class FABCircularMenu extends FrameLayout {

    private ImageView mainFab;
    private boolean open;

    public FABCircularMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainFab = (ImageView) getChildAt(getChildCount() - 1);
        mainFab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mainFab.isEnabled()) return;
                if (open) close(); else open();
            }
        });
        close();
    }

    public Drawable getFabIcon() {
        return mainFab.getDrawable();
    }

    public void setSelectedMenuDrawable(Drawable drawable) {
        mainFab.setImageDrawable(drawable);
    }

    public void setMode(ActivityKeyDetail.Mode mode) {
        mainFab.setEnabled(mode == ActivityKeyDetail.Mode.EDIT);
    }

    /** Tints the icons of the main and option buttons. */
    public void setChildTintColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        showOptions(true);
    }

    public void close() {
        showOptions(false);
    }

    private void showOptions(boolean show) {
        open = show;
        // INVISIBLE rather than GONE keeps the menu's size, so opening doesn't move it.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }
}

/*
 * CheckBox whose button is a RotatingDrawable built from a drawable attribute, used as an expand
 * and collapse indicator. expand and collapse call animateExpand or animateCollapse on it and set
 * the checked state. Each draw then passes a rotation matching the checked state to the drawable.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.dalbevik.keepitsafe.R;

public class RotatingCheckboxDrawable extends CheckBox {

    /**
     * Created in every constructor and set as the button drawable, so expand, collapse and onDraw
     * can use it without a null check.
     */
    RotatingDrawable rotatingDrawable;

    public RotatingCheckboxDrawable(final Context context) {
        this(context, null);
    }

    public RotatingCheckboxDrawable(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RotatingCheckboxDrawable(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RotatingCheckboxDrawable, 0, 0);

        rotatingDrawable = new RotatingDrawable(ContextCompat.getDrawable(getContext(),
                arr.getResourceId(0, 0)));
        setButtonDrawable(rotatingDrawable);
        arr.recycle();
    }

    public void expand() {
        rotatingDrawable.animateExpand();
        // Setting the checked state after the animation call keeps it in line with the rotation
        // onDraw picks.
        setChecked(true);
    }

    public void collapse() {
        rotatingDrawable.animateCollapse();
        setChecked(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called after super.onDraw has drawn the button: checked gives -90 and unchecked gives 0,
        // and the drawable is set as the button again.
        if (isChecked())
            rotatingDrawable.setRotation(-90);
        else
            rotatingDrawable.setRotation(0);
        setButtonDrawable(rotatingDrawable);
    }
}

/*
 * Text view that shows a password either masked or plain, with a toggle icon at its right end.
 * Attributes supply the show and hide icons. Setup starts masked and adds the icon only when text
 * is already present. A release over the icon's strip at the right edge flips the input type
 * between password and visible password. updateIcon then swaps the right-hand drawable: showIcon
 * while masked, hideIcon while visible.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalbevik.keepitsafe.R;

public class TextViewPasswordHideAndShow extends AppCompatTextView {

    private boolean passwordVisible;
    private Drawable hideIcon;
    private Drawable showIcon;
    private Drawable currentIcon;


    public TextViewPasswordHideAndShow(Context context) {
        super(context);
        loadAttributes(null);
    }

    private void loadAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewPasswordHideAndShow);

            passwordVisible = typedArray.getBoolean(2, passwordVisible);

            showIcon = ContextCompat.getDrawable(getContext(),typedArray.getResourceId(1, 0));

            hideIcon = ContextCompat.getDrawable(getContext(),typedArray.getResourceId(0, 0));

            typedArray.recycle();
        }

        passwordVisible = false;

        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // With no text, no icon is set and currentIcon stays null, so taps cannot toggle until
        // updateIcon runs, for example from setDrawableTintColor.
        if (!TextUtils.isEmpty(getText()))
            updateIcon();

        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void updateIcon() {
        // Reference for current icon
        if (passwordVisible) {
            currentIcon = hideIcon;
        } else {
            currentIcon = showIcon;
        }

        setCompoundDrawablesWithIntrinsicBounds(null, null, currentIcon, null);
    }

    private void togglePasswordVisibility() {
        // The new input type is chosen from the state before the flag flips, so a masked field
        // becomes visible and a visible one becomes masked.
        if (passwordVisible)
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        passwordVisible = !passwordVisible;

        updateIcon();
    }

    @Override
    protected void finalize() throws Throwable {
        currentIcon = null;

        super.finalize();
    }

    public Drawable getDrawable() {
        return currentIcon;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release with an icon showing is examined. Every other event returns true here
        // without reaching the base class.
        if (event.getAction() == MotionEvent.ACTION_UP && currentIcon != null) {
            // If tapped on icon
            int eventX = (int) event.getX();

            Rect bounds = currentIcon.getBounds();

            // The hit area is a strip at the right edge as wide as the right compound drawable. In
            // a view 300 wide with an icon 48 wide, a release at x 252 or more toggles.
            if (eventX >= (getWidth() - getCompoundDrawables()[2].getBounds().width())) {
                togglePasswordVisibility();
                event.setAction(MotionEvent.ACTION_CANCEL);
                return true;
            }

            return false;
        }
        return true;
    }

    public void setDrawableTintColor(int color) {
        // mutate gives each icon its own state, so the tint does not spread to other users of the
        // same drawable resource. Both icons must be non-null here.
        DrawableCompat.setTint(hideIcon.mutate(), color);
        DrawableCompat.setTint(showIcon.mutate(), color);
        updateIcon();
        invalidate();
        requestLayout();
    }

    public TextViewPasswordHideAndShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public TextViewPasswordHideAndShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }
}

/*
 * Text field with a browse icon at its right end. When the field is disabled and holds text,
 * lifting a finger on the icon posts a NamedItem with that text on the event bus instead of
 * editing. On an enabled field, taps elsewhere focus it and force the soft keyboard; on a disabled
 * field they are swallowed. setDrawableTintColor recolors the icon after construction.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.dialog.NamedItem;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.utils.StringUtils;
import com.google.android.material.textfield.TextInputEditText;

public class EditTextBrowsable extends TextInputEditText {

    /**
     * Loaded by every constructor and shown as the right compound drawable. onTouchEvent ignores
     * touches while it is null.
     */
    private Drawable endIcon;

    private int tintColor = Color.WHITE;

    public void setDrawableTintColor(int tintColor) {
        this.tintColor = tintColor;
        // mutate gives this view its own drawable state, so the tint does not change other users
        // of the same resource.
        endIcon = endIcon.mutate();
        DrawableCompat.setTint(endIcon, this.tintColor);
        invalidate();
    }

    public EditTextBrowsable(Context context) {
        super(context);
        initDrawable(null);
    }

    public EditTextBrowsable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable(attrs);
    }

    public EditTextBrowsable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable(attrs);
    }

    private void initDrawable(AttributeSet attrs) {
        endIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_browse);
        // Tints the icon white at creation; setDrawableTintColor can change the color later.
        DrawableCompat.setTint(DrawableCompat.wrap(endIcon), ContextCompat.getColor(getContext(), R.color.white));
        setCompoundDrawablesWithIntrinsicBounds(null, null, endIcon, null);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift is inspected, so presses and moves reach the superclass unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP && endIcon != null) {
            endIcon.getBounds();

            // Counts as an icon tap when the X, in this view's coordinates, lies within the icon's
            // width of this view's right edge.
            if (event.getX() >= (getWidth() - getCompoundDrawables()[2]
                    .getBounds().width())) {
                // For a 400 px wide view with a 48 px icon, a lift at x 360 counts as an icon tap
                // because 360 >= 352. A disabled field with text posts its text and consumes the
                // event. A blank or enabled field instead takes focus and gets the keyboard.
                if (!this.isEnabled() && !StringUtils.isBlank(getText().toString())) {
                    EventBusProvider.getBus().dispatchOnMainThread(new NamedItem(getText().toString()));
                    return true;
                }

                requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
                // Rewriting the lift to ACTION_CANCEL makes the superclass treat it as a cancelled
                // gesture rather than a completed tap.
                event.setAction(MotionEvent.ACTION_CANCEL);

                return super.onTouchEvent(event);
            } else {
                if (this.isEnabled()) {
                    requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
                    return super.onTouchEvent(event);
                } else {
                    // On a disabled field, taps outside the icon are marked cancelled and reported
                    // as handled, so the superclass never sees them.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }
}

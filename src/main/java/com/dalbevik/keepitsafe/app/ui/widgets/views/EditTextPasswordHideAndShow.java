/*
 * Password field with an eye icon at its right end; each tap on the icon switches the text between
 * masked and visible. passwordVisible holds the state, and updateIcon shows the matching icon.
 * Every constructor loads both icons, masks the text and shows the icon, so the toggle works from
 * the start. On an enabled field, taps outside the icon focus it and force the keyboard.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalbevik.keepitsafe.R;
import com.google.android.material.textfield.TextInputEditText;

public class EditTextPasswordHideAndShow extends TextInputEditText {

    private Drawable currentIcon;
    private Drawable showIcon;
    private Drawable hideIcon;
    private int tintColor = Color.WHITE;
    /**
     * Always false once a constructor finishes: the styled value is read and then overwritten, so
     * every field starts masked.
     */
    private boolean passwordVisible;

    public void setDrawableTintColor(int tintColor) {
        this.tintColor = tintColor;
        // Both icons are loaded by every constructor; without attributes both are the eye icon.
        hideIcon = hideIcon.mutate();
        // Mutating gives this view its own copies, so the tint does not spread to other views
        // using the same drawables. updateIcon then redisplays whichever icon is current.
        showIcon = showIcon.mutate();
        DrawableCompat.setTint(hideIcon, this.tintColor);
        DrawableCompat.setTint(showIcon, this.tintColor);
        updateIcon();
    }

    public EditTextPasswordHideAndShow(Context context) {
        super(context);
        initAttributes(null);
    }

    public EditTextPasswordHideAndShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EditTextPasswordHideAndShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextPasswordHideAndShow);
            this.passwordVisible = typedArray.getBoolean(2,
                    this.passwordVisible);
            // A missing attribute yields 0, which loadIcon turns into the default eye icon.
            this.showIcon = loadIcon(typedArray.getResourceId(1, 0));
            this.hideIcon = loadIcon(typedArray.getResourceId(0, 0));
            typedArray.recycle();
        } else {
            this.showIcon = loadIcon(0);
            this.hideIcon = loadIcon(0);
        }
        passwordVisible=false;

        // Starts with the masked variant, and togglePasswordVisibility switches between this type
        // and the visible one.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        // The icon is set even with empty initial text, so the toggle works once the user types.
        updateIcon();

        setTextIsSelectable(true);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }


    /**
     * Sets the input type from the current state, then flips the flag. For example, masked text
     * with passwordVisible false becomes visible, the flag becomes true and hideIcon is shown.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible)
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.passwordVisible = !passwordVisible;

        updateIcon();
    }

    @Override
    protected void finalize() throws Throwable {
        currentIcon = null;
        super.finalize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is checked, and only once an icon is set. A lift whose X lies within
        // the icon's width of the right edge toggles visibility and is consumed as a cancelled
        // event, so the superclass does not place the cursor.
        if (event.getAction() == MotionEvent.ACTION_UP && currentIcon != null) {
            currentIcon.getBounds();

            if (event.getX() >= (getWidth() - getCompoundDrawables()[2]
                    .getBounds().width())) {
                togglePasswordVisibility();
                event.setAction(MotionEvent.ACTION_CANCEL);
                return true;
            } else {
                if (this.isEnabled()) {
                    requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
                    return super.onTouchEvent(event);
                } else {
                    // Unlike the icon case, a disabled field still passes the cancelled event to
                    // the superclass and returns its result.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return super.onTouchEvent(event);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    private void updateIcon() {
        // passwordVisible true shows hideIcon and false shows showIcon. The drawable is sized from
        // its intrinsic dimensions.
        currentIcon = passwordVisible ? hideIcon : showIcon;
        setCompoundDrawablesWithIntrinsicBounds(null, null, currentIcon, null);
        invalidate();
    }

    private Drawable loadIcon(int drawableId) {
        // 0 means no attribute was given and selects the default eye icon, so without attributes
        // both states show the same image.
        if (drawableId == 0)
            return ContextCompat.getDrawable(getContext(), R.drawable.ic_remove_red_eye_white_24dp);
        else
            return ContextCompat.getDrawable(getContext(), drawableId);
    }
}

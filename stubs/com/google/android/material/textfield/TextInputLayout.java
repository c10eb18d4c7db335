// Stand-in for material's TextInputLayout: a vertical LinearLayout that moves an EditText child into
// its own FrameLayout (so the field's parent's parent is this layout), takes the hint for it, and
// shows setError's text in a red TextView below it.
package com.google.android.material.textfield;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {

    private final FrameLayout inputFrame;
    private final TextView errorView;
    private EditText editText;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputFrame = new FrameLayout(context);
        addView(inputFrame);
        errorView = new TextView(context);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            editText = (EditText) child;
            inputFrame.addView(child, new FrameLayout.LayoutParams(params));
        } else {
            super.addView(child, index, params);
        }
    }

    public void setHint(CharSequence hint) {
        if (!TextUtils.equals(hint, editText.getHint())) editText.setHint(hint);
    }

    // A non-empty error also turns the error line on; null or empty clears it.
    public void setError(CharSequence error) {
        errorView.setText(error);
        setErrorEnabled(!TextUtils.isEmpty(error));
    }

    public void setErrorEnabled(boolean enabled) {
        if (!enabled) errorView.setText(null);
        errorView.setVisibility(enabled && !TextUtils.isEmpty(errorView.getText()) ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputFrame.setEnabled(enabled);
        editText.setEnabled(enabled);
    }
}

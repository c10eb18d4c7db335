/*
 * Shows or clears an input error on the TextInputLayout two levels above the given EditText. A
 * null message clears the error and turns error display off, and any other message shows it.
 */
package com.dalbevik.keepitsafe.app.utils;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputErrorHelper {
    public static void setInputError(EditText editText, String message){
        // The EditText's grandparent must be a TextInputLayout, or the cast fails.
        if(message == null){
            ((TextInputLayout) editText.getParent().getParent()).setError(null);
            ((TextInputLayout) editText.getParent().getParent()).setErrorEnabled(false);
        } else {
            ((TextInputLayout) editText.getParent().getParent()).setError(message);
            ((TextInputLayout) editText.getParent().getParent()).setErrorEnabled(true);
        }
    }
}

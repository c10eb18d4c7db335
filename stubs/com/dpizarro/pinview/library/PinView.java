// Stand-in for PinView: a row of one-digit boxes (in a LinearLayout with id grid); a typed digit moves
// focus to the next box, and when every box holds a digit the OnCompleteListener gets the PIN.
package com.dpizarro.pinview.library;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends LinearLayout {

    private static final int BOXES = 4;

    public interface OnCompleteListener {
        void onComplete(boolean completed, String pinResults);
    }

    private final LinearLayout grid;
    private OnCompleteListener onCompleteListener;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        grid = new LinearLayout(context);
        grid.setId(R.id.grid);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < BOXES; i++) {
            final AppCompatEditText box = new AppCompatEditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) onDigitTyped(box);
                }
            });
            grid.addView(box, size, LayoutParams.WRAP_CONTENT);
        }
        addView(grid, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /** Empties every box and puts the focus back on the first. */
    public void clear() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            ((AppCompatEditText) grid.getChildAt(i)).setText("");
        }
        grid.getChildAt(0).requestFocus();
    }

    private void onDigitTyped(AppCompatEditText box) {
        int index = grid.indexOfChild(box);
        if (index + 1 < grid.getChildCount()) grid.getChildAt(index + 1).requestFocus();
        StringBuilder pin = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            CharSequence digit = ((AppCompatEditText) grid.getChildAt(i)).getText();
            if (digit.length() == 0) return;
            pin.append(digit);
        }
        onCompleteListener.onComplete(true, pin.toString());
    }
}

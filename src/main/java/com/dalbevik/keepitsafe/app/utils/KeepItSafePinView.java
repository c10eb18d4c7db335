/*
 * PinView subclass whose clear empties each text field in the grid layout and then puts focus on
 * the grid's first child.
 */
package com.dalbevik.keepitsafe.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalbevik.keepitsafe.R;
import com.dpizarro.pinview.library.PinView;

public class KeepItSafePinView extends PinView {

    public KeepItSafePinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void clear(){
        LinearLayout layout = findViewById(R.id.grid);

        for( int i = 0; i < layout.getChildCount(); i++ )
        {
            View viewLayout = layout.getChildAt(i);

            if(viewLayout instanceof AppCompatEditText){
                ((AppCompatEditText)viewLayout).setText("");
            }

            // Focus is requested on the first child on every pass, so it ends there. An empty grid
            // requests no focus.
            layout.getChildAt(0).requestFocus();
        }
    }
}

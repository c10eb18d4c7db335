// Stand-in for material's FloatingActionButton: an ImageButton on a round background of the theme's
// accent colour, whose press ripple takes setRippleColor's colour.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    private final RippleDrawable ripple;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The fill is always the theme's accent here, and app:backgroundTint in attrs is ignored;
        // the material class applies that tint.
        circle.setColor(accent.data);
        ripple = new RippleDrawable(ColorStateList.valueOf(Color.LTGRAY), circle, null);
        setBackground(ripple);
        setScaleType(ScaleType.CENTER);
    }

    public void setRippleColor(int color) {
        ripple.setColor(ColorStateList.valueOf(color));
    }
}

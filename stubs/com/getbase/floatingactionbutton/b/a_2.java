// Stand-in for the drawable helper the app calls as com.getbase.floatingactionbutton.b.a_2 (the served
// getbase FAB has no such class): loads a drawable, draws it into a bitmap, or sets it tinted on a view.
package com.getbase.floatingactionbutton.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class a_2 {

    /** The drawable resource res. */
    public static Drawable b(Context context, int res) {
        return context.getDrawable(res);
    }

    /** The drawable resource res drawn at its own size. */
    public static Bitmap a(Context context, int res) {
        Drawable drawable = b(context, res);
        int width = Math.max(1, drawable.getIntrinsicWidth()), height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Sets the drawable resource res on view, tinted with color (a mutated copy, so other users keep theirs). */
    public static void a(ImageView view, int res, int color) {
        Drawable drawable = b(view.getContext(), res).mutate();
        drawable.setTint(color);
        view.setImageDrawable(drawable);
    }
}

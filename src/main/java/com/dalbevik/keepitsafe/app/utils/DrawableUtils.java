package com.dalbevik.keepitsafe.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class DrawableUtils {

    /** The drawable resource res drawn at its own size. */
    public static Bitmap getBitmap(Context context, int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        int width = Math.max(1, drawable.getIntrinsicWidth()), height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Sets the drawable resource res on view, tinted with color (a mutated copy, so other users keep theirs). */
    public static void setTintedImage(ImageView view, int res, int color) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), res).mutate();
        drawable.setTint(color);
        view.setImageDrawable(drawable);
    }
}

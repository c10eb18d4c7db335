// Stand-in for androidx.core's DrawableCompat: on API 23+ drawables tint themselves.
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {
    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }
}

// Stand-in for androidx.core's MenuItemCompat: the MenuItem methods themselves.
package androidx.core.view;

import android.view.MenuItem;
import android.view.View;

public class MenuItemCompat {
    /**
     * This extends the platform listener so that it is passed straight through; the androidx
     * interface stands alone and gets wrapped.
     */
    public interface OnActionExpandListener extends MenuItem.OnActionExpandListener {
    }

    public static boolean collapseActionView(MenuItem item) {
        return item.collapseActionView();
    }

    public static View getActionView(MenuItem item) {
        return item.getActionView();
    }

    public static MenuItem setOnActionExpandListener(MenuItem item, OnActionExpandListener listener) {
        return item.setOnActionExpandListener(listener);
    }
}

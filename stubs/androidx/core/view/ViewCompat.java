// Stand-in for androidx.core's ViewCompat: the View methods themselves.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static int getMinimumHeight(View view) {
        return view.getMinimumHeight();
    }
}

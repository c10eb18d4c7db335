// Stand-in for androidx.appcompat's SearchView: the platform SearchView, whose
// OnQueryTextListener (onQueryTextSubmit / onQueryTextChange) it inherits.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

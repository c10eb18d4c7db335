// Stand-in for androidx.appcompat's SearchView: the platform SearchView, whose
// OnQueryTextListener (onQueryTextSubmit / onQueryTextChange) it inherits.
package androidx.appcompat.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }
}

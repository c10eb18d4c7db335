// Stand-in for androidx.recyclerview's LinearLayoutManager: marks a vertical list; the RecyclerView
// stand-in always stacks its rows top to bottom.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}

// Stand-in for androidx.fragment's Fragment: the platform Fragment carries the whole lifecycle
// (getActivity, getContext, getString, setHasOptionsMenu, onCreateView, onResume...).
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}

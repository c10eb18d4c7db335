// Stand-in for androidx.fragment's FragmentManager: wraps the activity's platform FragmentManager,
// whose back stack Activity.onBackPressed pops.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    public void popBackStack(String name, int flags) {
        manager.popBackStack(name, flags);
    }

    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }
}

// Stand-in for androidx.fragment's FragmentManager: wraps the activity's platform FragmentManager,
// whose back stack Activity.onBackPressed pops.
package androidx.fragment.app;

public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        // A platform fragment under this tag that is not this package's Fragment makes the cast
        // throw, which androidx never does.
        return (Fragment) manager.findFragmentByTag(tag);
    }

    public void popBackStack(String name, int flags) {
        manager.popBackStack(name, flags);
    }

    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }
}

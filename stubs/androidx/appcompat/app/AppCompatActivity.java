// Stand-in for androidx.appcompat's AppCompatActivity: the support action bar is the platform
// ToolbarActionBar (Activity.setActionBar), which shows the options menu (the activity's and its
// fragments') on the Toolbar, routes item and navigation clicks (android.R.id.home) to
// onOptionsItemSelected; the support fragment manager wraps the platform one, and back pops its
// back stack first.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;
    private FragmentManager supportFragmentManager;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    // Robolectric's Activity.onBackPressed only finishes, so the back stack is popped here.
    @Override
    public void onBackPressed() {
        android.app.FragmentManager fragments = getFragmentManager();
        if (fragments.isStateSaved() || !fragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    public void supportFinishAfterTransition() {
        finishAfterTransition();
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }

    // The up indicator is the theme's homeAsUpIndicator.
    public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return () -> {
            TypedArray a = obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
            Drawable indicator = a.getDrawable(0);
            a.recycle();
            return indicator;
        };
    }
}

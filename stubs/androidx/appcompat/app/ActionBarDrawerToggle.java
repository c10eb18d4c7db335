// Stand-in for androidx.appcompat's ActionBarDrawerToggle: only its Delegate, which
// AppCompatActivity.getDrawerToggleDelegate returns.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBarDrawerToggle {
    public interface Delegate {
        Drawable getThemeUpIndicator();
    }
}

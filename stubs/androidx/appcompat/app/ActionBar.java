// Stand-in for androidx.appcompat's ActionBar: forwards to the platform action bar that
// AppCompatActivity.setSupportActionBar builds over the Toolbar.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setHomeAsUpIndicator(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        bar.setHomeAsUpIndicator(indicator);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    // Rebuilds the Toolbar's menu from onCreateOptionsMenu.
    public boolean invalidateOptionsMenu() {
        return bar.invalidateOptionsMenu();
    }
}

/*
 * Runs the home screen, made of a toolbar, a navigation drawer and one fragment container. Drawer
 * choices replace the root fragment, and pushFragment stacks deeper screens on top of it.
 * backStackTitles follows the fragment stack with one title per level: replaceFragment resets it
 * to a single entry, pushFragment adds one, and onBackPressed removes one. The action bar title
 * always comes from the list's last entry. While above the root level the drawer is locked closed
 * and the home button acts as back. The activity also checks the lock using the sha1 extra, counts
 * launches for a rating prompt, and passes bus events on to the base class's dialog, toast and
 * snackbar helpers.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.dalbevik.keepitsafe.app.App;
import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.Labelled;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.dialog.TextToggle;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationPin;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.ui.base.BaseActivity;
import com.dalbevik.keepitsafe.app.ui.settings.ExportSettingsFragment;
import com.dalbevik.keepitsafe.app.ui.settings.FragmentAbout;
import com.dalbevik.keepitsafe.app.ui.settings.FragmentSettings;
import com.dalbevik.keepitsafe.app.utils.StringUtils;
import com.dalbevik.keepitsafe.app.utils.fragment.FragmentHelper;
import com.dalbevik.keepitsafe.app.utils.fragment.FragmentOptions;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.google.android.material.navigation.NavigationView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ActivityHome extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.navigationView)
    NavigationView navigationView;
    @BindView(R.id.navigationViewDrawerLayout)
    DrawerLayout mDrawerLayout;

    //backstack titles
    private ArrayList<String> backStackTitles = new ArrayList<>();
    /**
     * Launch counter, read from and written back to preferences. Values 0 to 2 are raised by one
     * per setup. At 3 the rating dialog appears; the rate button moves the counter to 4, and "not
     * now" moves it back to 0. From 4 upward neither branch in showRatePrompt matches, so the
     * dialog does not appear again.
     */
    private int promptCount;

    @Override
    protected void readIntentData() {
        // A missing or blank arg_sha1 extra becomes "" before SettingsPrefs.checkLock receives it;
        // the activity finishes when the check returns false.
        if (!SettingsPrefs.checkLock(this,StringUtils.defaultIfBlank(getIntent().getStringExtra("arg_sha1"), ""))) {
            finish();
        }
        promptCount = SettingsPrefs.getInt(getString(R.string.prompt_counter_key), 0, this);
        // The same defaulted value goes into the inherited sha1 field. FragmentHome forwards
        // getSha1() as the arg_sha1 extra when it starts other activities.
        sha1 = StringUtils.defaultIfBlank(getIntent().getStringExtra("arg_sha1"), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void setupToolbar() {
        // This must run first, because showHomeAsUp and replaceFragment both call
        // getSupportActionBar, which stays null until a toolbar has been set.
        setSupportActionBar(toolbar);
        showHomeAsUp();
        setupNavigation(navigationView);
        replaceFragment(new FragmentHome(), getString(R.string.menu_home));
        // Marks the first drawer item so the drawer matches the home fragment that was just shown.
        navigationView.getMenu().getItem(0).setChecked(true);
        showRatePrompt();
    }

    /**
     * Example: with titles [Home, Detail], back removes Detail and leaves one entry. The drawer is
     * unlocked, the back icon is restored, the title becomes Home, and super pops the fragment.
     * With only [Settings], the list becomes empty; FragmentHome is not found under its simple
     * class name, so Home is loaded instead of leaving the screen. With only [Home],
     * super.onBackPressed runs.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            if (backStackTitles.size() > 0) backStackTitles.remove(backStackTitles.size() - 1);

            if (backStackTitles.size() == 1) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                showHomeAsUp();
            }

            if (backStackTitles.size() > 0) updateActionBarTitle();

            if (backStackTitles.size() == 0 && getSupportFragmentManager().findFragmentByTag(FragmentHome.class.getSimpleName()) == null) {
                replaceFragment(new FragmentHome(), getString(R.string.menu_home));
                navigationView.getMenu().getItem(0).setChecked(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Precondition: the list must not be empty, otherwise get(-1) throws. Every caller either
     * checks the size or has just added an entry.
     */
    public void updateActionBarTitle() {
        getSupportActionBar().setTitle(backStackTitles.get(backStackTitles.size() - 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Above the root level the home button behaves like back. At the root it opens the
                // drawer.
                if (backStackTitles.size() > 1) {
                    onBackPressed();
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Used for root-level screens. It empties the fragment back stack and resets the title list to
     * this one name, so later back presses start counting from one level.
     */
    private void replaceFragment(Fragment fragment, String name) {
        supportInvalidateOptionsMenu();

        //clear backstack
        FragmentHelper.popBackStackAll(getSupportFragmentManager());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentOptions options = new FragmentOptions();
        options.setCommit(false);
        FragmentHelper.addFragment(fragmentManager, fragment, R.id.ll_host_container, options);
        //update title
        backStackTitles.clear();
        backStackTitles.add(name);
        updateActionBarTitle();
    }

    /**
     * Every recognised item replaces the root screen. For any item the listener still checks it,
     * closes the drawer and returns true.
     */
    private void setupNavigation(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_groups:
                        replaceFragment(new FragmentHome(), getString(R.string.menu_home));
                        break;
                    case R.id.menu_export:
                        replaceFragment(new ExportSettingsFragment(), getString(R.string.menu_export));
                        break;
                    case R.id.menu_settings:
                        replaceFragment(new FragmentSettings(), getString(R.string.menu_settings));
                        break;
                    case R.id.menu_about:
                        replaceFragment(new FragmentAbout(), getString(R.string.app_about));
                        break;
                }
                menuItem.setChecked(true);
                mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    /**
     * Adds a level on top of the current screen. Locking the drawer closed stops a swipe from
     * opening it on deeper screens, and the theme's up indicator takes the place of the root icon
     * until onBackPressed calls showHomeAsUp again at one title.
     */
    public void pushFragment(Fragment fragment, String name) {
        supportInvalidateOptionsMenu();
        backStackTitles.add(name);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getSupportActionBar().setHomeAsUpIndicator(getDrawerToggleDelegate().getThemeUpIndicator());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentOptions options = new FragmentOptions();
        options.setCommit(true);
        FragmentHelper.addFragment(fragmentManager, fragment, R.id.ll_host_container, options);
        updateActionBarTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // For request code 5439 with RESULT_OK, the returned data string is passed as
            // import_file_path to the PIN screen, which is started in AUTHENTICATE_EXPORT mode.
            case 5439: {
                if (resultCode == RESULT_OK) {
                    String path = intent.getDataString();
                    Intent i = new Intent(this, ActivityAuthenticationPin.class);
                    i.putExtra("mode", BaseAuthenticationActivity.Mode.AUTHENTICATE_EXPORT);
                    i.putExtra("import_file_path", path);
                    startActivity(i);
                }
                break;
            }
        }
    }

    @Subscribe
    public void onProgressDialogEvent(TextToggle toggle) {
        showProgressEvent(toggle);
    }

    @Subscribe
    public void onAlertDialogEvent(DialogConfig config) {
        showAlertDialog(config);
    }

    @Subscribe
    public void onToastMessageEvent(Labelled message) {
        showToast(message);
    }

    @Subscribe
    public void onSnackbarEvent(MessageConfig messageConfig) {
        showSnackbar(messageConfig);
    }

    private void showHomeAsUp() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_ab_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Called once per setupToolbar. Example: counter values 0, 1 and 2 on three launches become 3,
     * and the fourth launch shows the dialog without changing the counter until a button is
     * pressed.
     */
    private void showRatePrompt() {
        if (promptCount == 3) {
            DialogConfig alertDialogConfig = new DialogConfig(getString(R.string.rate_app_title), getString(R.string.rate_app_description));
            alertDialogConfig.setPositiveText(getString(R.string.rate_app));
            alertDialogConfig.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    promptCount++;
                    SettingsPrefs.putInt(getString(R.string.prompt_counter_key), promptCount, ActivityHome.this);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.os_url))));
                }
            });
            alertDialogConfig.setNegativeText(getString(R.string.rate_app_not_now));
            alertDialogConfig.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    promptCount = 0;
                    SettingsPrefs.putInt(getString(R.string.prompt_counter_key), promptCount, ActivityHome.this);
                }
            });
            showAlertDialog(alertDialogConfig);
        } else if (promptCount < 3) {
            promptCount++;
            SettingsPrefs.putInt(getString(R.string.prompt_counter_key), promptCount, ActivityHome.this);
        }
    }

    @Override
    protected void onResume() {
        // The lock is applied before super.onResume, so it is already in place when the base
        // class's resume logic runs.
        if (App.isScreenOff()) {
            App.lock();
        }
        super.onResume();
    }
}

/*
 * Robolectric tests of the home activity: the list of stored groups and how it expands, the list
 * item animator finishing, the navigation drawer switching fragments and going back, the About
 * version text, and the rate prompt shown after repeated starts. The helpers title and shown read
 * the action bar title and the fragment in the host container, so checks name screens by title
 * text and fragment class name.
 */
package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.animation.SlideFlipItemAnimator;
import com.dalbevik.keepitsafe.model.GroupRepository;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    static String title(Activity activity) {
        // String.valueOf turns a null title into "null", so a missing title fails the comparison
        // instead of throwing.
        return String.valueOf(activity.getActionBar().getTitle());
    }

    static android.app.Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.ll_host_container);
    }

    @Test
    public void homeListsStoredGroupsInOrder() {
        ActivityHome home = startHome();
        // With no groups, the empty text shows and the create-key button is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.textViewFragmentHomeGroupsEmpty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.FABFragmentHomeCreateKey).getVisibility());

        // Expected titles follow creation order: Work, Bank, Mail.
        String[] names = {"Work", "Bank", "Mail"};
        group("Work", "Work0", "Work1");
        group("Bank", "Bank0");
        group("Mail");
        // The repository is cleared before home starts again, so the rows must come from what the
        // group(...) calls stored.
        GroupRepository.getInstance().clear();
        home = startHome();
        assertEquals(View.GONE, home.findViewById(R.id.textViewFragmentHomeGroupsEmpty).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.FABFragmentHomeCreateKey).getVisibility());
        ViewGroup list = home.findViewById(R.id.rv_list);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.itemHomeGroupTitle)).getText().toString());
            // Work has 2 keys, Bank 1 and Mail 0, hence (2 - i); the text stays "keys" even for 1
            // or 0.
            assertEquals((2 - i) + " keys", ((TextView) row.findViewById(R.id.itemHomeGroupSubTitle)).getText().toString());
        }
        ViewGroup keys = list.getChildAt(0).findViewById(R.id.rv_list);
        View expand = list.getChildAt(0).findViewById(R.id.itemHomeGroupExpandView);
        int rowHeight = home.getResources().getDimensionPixelSize(R.dimen.group_key_height);
        // The first tap expands Work's key list to its two key rows, the second collapses it to 0;
        // idle(500) lets the animation end before the height is read.
        for (int height : new int[] {2 * rowHeight, 0}) {
            expand.performClick();
            idle(500);
            assertEquals(height, keys.getHeight());
        }
        assertEquals("Work1", ((TextView) keys.getChildAt(1).findViewById(R.id.itemHomeGroupKeyName)).getText().toString());
    }

    @Test
    public void listAnimatorEndsAfterEachRun() {
        ActivityHome home = startHome();
        // The row is inflated with no parent, since only a holder is needed for the animator.
        View row = android.view.LayoutInflater.from(home).inflate(R.layout.item_home_group, null);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {};
        SlideFlipItemAnimator animator = new SlideFlipItemAnimator();
        animator.animateAdd(holder);
        animator.runPendingAnimations();
        assertFalse(animator.isRunning());
        // animateRemove returns true only when runPendingAnimations must be called, so the run is
        // made to depend on it.
        if (animator.animateRemove(holder)) animator.runPendingAnimations();
        assertFalse(animator.isRunning());
    }

    @Test
    public void drawerOpensEachScreenAndBackLeavesPushedOne() {
        ActivityHome home = startHome();
        View drawer = home.findViewById(R.id.navigationView);
        // Each pair is a drawer item label and the simple class name of the fragment it must show,
        // with the label also becoming the title.
        String[][] screens = {{"Export", "ExportSettingsFragment"}, {"About", "FragmentAbout"},
                {"Groups", "FragmentHome"}, {"Settings", "FragmentSettings"}};
        for (String[] screen : screens) {
            // The home (up) button opens the drawer; choosing an item must close it.
            shadowOf(home).clickMenuItem(android.R.id.home);
            assertEquals(View.VISIBLE, drawer.getVisibility());
            click(drawer, screen[0]);
            assertEquals(View.GONE, drawer.getVisibility());
            assertEquals(screen[0], title(home));
            assertEquals(screen[1], shown(home).getClass().getSimpleName());
        }
        // Run 0 leaves Security with the back key, run 1 with the up button; both must return to
        // Settings, which the first loop left showing, with the drawer closed.
        for (int way = 0; way < 2; way++) {
            clickPreference(home, "Security");
            assertEquals("Security", title(home));
            assertEquals("FragmentSecurityLock", shown(home).getClass().getSimpleName());
            if (way == 0) home.onBackPressed(); else shadowOf(home).clickMenuItem(android.R.id.home);
            idle();
            assertEquals("Settings", title(home));
            assertEquals("FragmentSettings", shown(home).getClass().getSimpleName());
            assertEquals(View.GONE, drawer.getVisibility());
        }
    }

    @Test
    public void aboutShowsVersion() {
        ActivityHome home = startHome();
        openDrawerItem(home, "About");
        assertEquals("Version 1.4.2", ((TextView) home.findViewById(R.id.tVFrgAboutVersion)).getText().toString());
    }

    @Test
    public void ratePromptAfterThreeStarts() {
        // Round 0 answers "Not now" and round 1 answers Rate; each round expects three quiet
        // starts before the fourth shows the prompt.
        for (int round = 0; round < 2; round++) {
            for (int start = 0; start < 3; start++) {
                startHome();
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
            }
            ActivityHome home = startHome();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(home.getString(R.string.rate_app_title), shadowOf(dialog).getTitle().toString());
            assertEquals(home.getString(R.string.rate_app_description), shadowOf(dialog).getMessage().toString());
            assertEquals(home.getString(R.string.rate_app), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // Clearing the recorded dialog lets the next round's null checks see only dialogs
            // shown after this point.
            ShadowAlertDialog.reset();
            // Not now first, Rate the second time.
            dialog.getButton(round == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            if (round == 1) {
                // Rate must open the store address from os_url with ACTION_VIEW.
                Intent store = next(home);
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals(Uri.parse(home.getString(R.string.os_url)), store.getData());
            }
        }
        // After Rate, four more starts must not prompt again.
        for (int start = 0; start < 4; start++) startHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

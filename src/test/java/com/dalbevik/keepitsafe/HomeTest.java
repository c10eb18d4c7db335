package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.ActivityInit;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.ui.intro.ActivityIntro;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Work the app sends to Schedulers.io() runs at once, so each step is done when the looper idles.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        GroupRepository.getInstance().clear();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        pauseStarted();
    }

    static final List<ActivityController<?>> started = new ArrayList<>();

    static <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Pauses the screens a test left open, so they leave the bus the whole process shares. */
    static void pauseStarted() {
        for (ActivityController<?> controller : started) if (controller.get().isResumed()) controller.pause();
        started.clear();
    }

    static ActivityHome startHome() {
        return start(ActivityHome.class);
    }

    static String title(Activity activity) {
        return String.valueOf(activity.getActionBar().getTitle());
    }

    @Test
    public void introPagesThroughToHome() {
        ActivityIntro intro = start(ActivityIntro.class);
        TextView next = intro.findViewById(R.id.bActIntroNext);
        for (int page = 1; page < 4; page++) {
            assertEquals("Next", next.getText().toString());
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(intro.getString(R.string.end), next.getText().toString());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityHome.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        Activity init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        assertEquals(ActivityHome.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeListsStoredGroupsInOrder() {
        ActivityHome home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.textViewFragmentHomeGroupsEmpty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.FABFragmentHomeCreateKey).getVisibility());

        String[] names = {"Work", "Bank", "Mail"};
        for (int i = 0; i < 3; i++) {
            Group group = new Group();
            group.setName(names[i]);
            GroupRepository.getInstance().saveGroup(group);
            for (int k = 0; k < 2 - i; k++) group.addKey(new Key(names[i] + k, "pw"));
        }
        GroupRepository.getInstance().clear();
        home = startHome();
        assertEquals(View.GONE, home.findViewById(R.id.textViewFragmentHomeGroupsEmpty).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.FABFragmentHomeCreateKey).getVisibility());
        ViewGroup list = home.findViewById(R.id.rv_list);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.itemHomeGroupTitle)).getText().toString());
            assertEquals((2 - i) + " keys", ((TextView) row.findViewById(R.id.itemHomeGroupSubTitle)).getText().toString());
        }
        ViewGroup keys = list.getChildAt(0).findViewById(R.id.rv_list);
        View expand = list.getChildAt(0).findViewById(R.id.itemHomeGroupExpandView);
        int rowHeight = home.getResources().getDimensionPixelSize(R.dimen.group_key_height);
        for (int height : new int[] {2 * rowHeight, 0}) {
            expand.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(height, keys.getHeight());
        }
        assertEquals("Work1", ((TextView) keys.getChildAt(1).findViewById(R.id.itemHomeGroupKeyName)).getText().toString());
    }

    /** Clicks the first shown text equal to text, through its nearest parent that takes clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static android.app.Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.ll_host_container);
    }

    @Test
    public void drawerOpensEachScreenAndBackLeavesPushedOne() {
        ActivityHome home = startHome();
        View drawer = home.findViewById(R.id.navigationView);
        String[][] screens = {{"Export", "ExportSettingsFragment"}, {"About", "FragmentAbout"},
                {"Groups", "FragmentHome"}, {"Settings", "FragmentSettings"}};
        for (String[] screen : screens) {
            shadowOf(home).clickMenuItem(android.R.id.home);
            assertEquals(View.VISIBLE, drawer.getVisibility());
            click(drawer, screen[0]);
            assertEquals(View.GONE, drawer.getVisibility());
            assertEquals(screen[0], title(home));
            assertEquals(screen[1], shown(home).getClass().getSimpleName());
        }
        for (int way = 0; way < 2; way++) {
            click(shown(home).getView(), "Security");
            assertEquals("Security", title(home));
            assertEquals("FragmentSecurityLock", shown(home).getClass().getSimpleName());
            if (way == 0) home.onBackPressed(); else shadowOf(home).clickMenuItem(android.R.id.home);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Settings", title(home));
            assertEquals("FragmentSettings", shown(home).getClass().getSimpleName());
            assertEquals(View.GONE, drawer.getVisibility());
        }
    }

    @Test
    public void aboutShowsVersion() {
        ActivityHome home = startHome();
        shadowOf(home).clickMenuItem(android.R.id.home);
        click(home.findViewById(R.id.navigationView), "About");
        assertEquals("Version 1.4.2", ((TextView) home.findViewById(R.id.tVFrgAboutVersion)).getText().toString());
    }

    @Test
    public void ratePromptAfterThreeStarts() {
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
            ShadowAlertDialog.reset();
            // Not now first, Rate the second time.
            dialog.getButton(round == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (round == 1) {
                Intent store = shadowOf(home).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals(Uri.parse(home.getString(R.string.os_url)), store.getData());
            }
        }
        for (int start = 0; start < 4; start++) startHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

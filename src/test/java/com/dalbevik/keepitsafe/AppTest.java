package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.ActivityInit;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a clean start for each test and the steps a user takes on the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startClean() {
        // Work the app sends to Schedulers.io() runs at once, so each step is done when the looper idles.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        GroupRepository.getInstance().clear();
    }

    /**
     * Pauses the screens the test left resumed, so they leave the bus the whole process shares, and
     * runs what the last step posted (e.g. ButterKnife's re-enabling of clicks after a debounced one).
     */
    @After
    public void leave() {
        for (ActivityController<?> controller : started) if (controller.get().isResumed()) controller.pause();
        started.clear();
        idle();
        RxJavaHooks.reset();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs posted main-thread work and waits (bounded) for background work until the condition holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    /** Starts the screen (with its default intent when intent is null) and runs what it posted. */
    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller;
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, null).get();
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
    }

    /** The user comes back to a screen that was left for another one. */
    static void returnTo(Activity screen) {
        for (ActivityController<?> controller : started) if (controller.get() == screen) controller.pause().resume();
        idle();
    }

    static ActivityHome startHome() {
        return start(ActivityHome.class);
    }

    /** The activity last started from a screen, or null. */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the activity last started from a screen, which must be of this type. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent).get();
    }

    /** Starts the app again and opens the screen ActivityInit leads to. */
    static Activity restartApp() throws ClassNotFoundException {
        return start(next(start(ActivityInit.class)));
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown TextView below root with exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the first shown text below root, through its nearest parent that takes clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    static void click(Activity activity, String text) {
        click(root(activity), text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Opens the drawer with the home button and picks an entry. */
    static void openDrawerItem(Activity home, String title) {
        shadowOf(home).clickMenuItem(android.R.id.home);
        click(home.findViewById(R.id.navigationView), title);
    }

    static void clickPreference(Activity home, String title) {
        click(home.findViewById(R.id.ll_host_container), title);
    }

    /** The summary shown under a preference's title. */
    static CharSequence summary(Activity home, String title) {
        return ((TextView) ((ViewGroup) find(root(home), title).getParent()).getChildAt(1)).getText();
    }

    /** Opens Settings from the drawer, then Security. */
    static void openSecurity(Activity home) {
        openDrawerItem(home, home.getString(R.string.menu_settings));
        clickPreference(home, home.getString(R.string.pref_global_title_security));
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Whether the field's TextInputLayout shows the required-field error. */
    static boolean error(Activity activity, int field) {
        return find((View) activity.findViewById(field).getParent().getParent(), activity.getString(2131689707)) != null;
    }

    static void typePin(Activity pin, String digits) {
        ViewGroup grid = pin.findViewById(R.id.grid);
        for (int i = 0; i < digits.length(); i++) ((TextView) grid.getChildAt(i)).setText(""); // digits left from before
        for (int i = 0; i < digits.length(); i++) ((TextView) grid.getChildAt(i)).setText(digits.substring(i, i + 1));
        idle(); // ButterKnife drops a click until the last one's post has run
    }

    /** Sets a lock of this type directly in the settings, with code stored under key. */
    static void lock(String type, int key, String code) {
        SettingsPrefs.setLockType(app(), type);
        SettingsPrefs.putString(app().getString(key), code, app());
    }

    static Group group(String name, String... keys) {
        Group group = new Group();
        group.setName(name);
        GroupRepository.getInstance().saveGroup(group);
        for (String key : keys) group.addKey(new Key(key, key + "-pw"));
        return group;
    }

    /** The group as read back from its encrypted file. */
    static Group stored(String id) {
        GroupRepository.getInstance().clear();
        return GroupRepository.getInstance().getGroup(id);
    }
}

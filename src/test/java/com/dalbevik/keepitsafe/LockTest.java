package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.ui.ActivityInit;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.ui.intro.ActivityIntro;
import com.dalbevik.keepitsafe.app.utils.g.PatternStore;
import com.dalbevik.keepitsafe.app.utils.g.PinStore;
import com.dalbevik.keepitsafe.app.utils.g.SettingsPrefs;

import me.zhanghai.android.patternlock.PatternView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    static PatternView pad;

    /** The bus outlives a test: screens left resumed must not hear the next test's events. */
    @After
    public void leave() {
        for (ActivityController<? extends Activity> c : started) {
            try {
                EventBusProvider.getBus().unregister(c.get());
            } catch (IllegalArgumentException notRegistered) {
            }
        }
        started.clear();
    }

    static Activity start(Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        started.add(c);
        idle(0);
        return c.get();
    }

    /** The user comes back to a, which was left for another screen. */
    static void back(Activity a) {
        for (ActivityController<? extends Activity> c : started) if (c.get() == a) c.pause().resume();
        idle(0);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the shown text, or its nearest clickable parent. */
    static void tap(Activity a, String text) {
        View v = find(root(a), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle(0);
    }

    static CharSequence summary(Activity a, String title) {
        return ((TextView) ((ViewGroup) find(root(a), title).getParent()).getChildAt(1)).getText();
    }

    static void type(Activity a, String pin) {
        ViewGroup boxes = a.findViewById(R.id.grid);
        for (int i = 0; i < 4; i++) ((EditText) boxes.getChildAt(i)).setText(pin.substring(i, i + 1));
        idle(0);
    }

    static String pinText(Activity a) {
        return ((TextView) a.findViewById(2131296561)).getText().toString();
    }

    static Activity home(String sha1) throws Exception {
        return start(new Intent(app(), ActivityHome.class).putExtra("arg_sha1", sha1));
    }

    static Activity restart() throws Exception {
        return start(next(start(new Intent(app(), ActivityInit.class))));
    }

    /** Opens Settings from the drawer, then Security. */
    static void security(Activity home) {
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        tap(home, home.getString(R.string.menu_settings));
        tap(home, home.getString(R.string.pref_global_title_security));
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    /** Drags a finger over the dots numbered row * 3 + column, then lifts it. */
    static void draw(Activity a, int... dots) {
        pad = (PatternView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        int action = MotionEvent.ACTION_DOWN;
        for (int d : dots) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pad.getWidth() * (d % 3 * 2 + 1) / 6f, pad.getHeight() * (d / 3 * 2 + 1) / 6f, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(0);
    }

    /** Lines the pattern pad paints now (its drawn path). */
    static int pathLines() {
        Canvas c = new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888));
        pad.draw(c);
        return shadowOf(c).getLinePaintHistoryCount();
    }

    @Test
    public void securityList() throws Exception {
        Activity home = home("");
        security(home);
        assertEquals("Active", summary(home, "No lock"));
        assertEquals("", summary(home, "PIN"));
        assertEquals("", summary(home, "Pattern"));
        assertFalse(find(root(home), "Fingerprint").isEnabled());
        tap(home, "Fingerprint");
        assertNull(next(home));
    }

    @Test
    public void pinLock() throws Exception {
        Activity home = home("");
        security(home);
        tap(home, "PIN");
        tap(home, home.getString(R.string.pref_security_pin_set_title));
        Activity pin = start(next(home));
        type(pin, "1234");
        tap(pin, "OK");
        type(pin, "1243");
        assertEquals(app().getString(2131689774), pinText(pin));
        assertEquals("", ((EditText) ((ViewGroup) pin.findViewById(R.id.grid)).getChildAt(3)).getText().toString());
        type(pin, "1234");
        assertEquals(app().getString(2131689773), pinText(pin));
        tap(pin, "OK");
        assertTrue(pin.isFinishing());
        back(home);
        idle(600);
        assertNotNull(find(root(home), app().getString(2131689770)));
        home.onBackPressed();
        idle(0);
        assertEquals("Active", summary(home, "PIN"));

        pin = restart();
        assertEquals(app().getString(2131689764), pinText(pin));
        type(pin, "4321");
        assertEquals(app().getString(2131689774), pinText(pin));
        assertNull(next(pin));
        type(pin, "1234");
        home = start(next(pin));
        assertFalse(home.isFinishing());

        security(home);
        tap(home, "PIN");
        tap(home, "Remove PIN lock");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PinStore.hasPin(app()));
        assertEquals("none", SettingsPrefs.getLockType(app()));
    }

    @Test
    public void patternLock() throws Exception {
        Activity home = home("");
        security(home);
        tap(home, "Pattern");
        tap(home, home.getString(R.string.pref_security_pattern_set_title));
        Activity set = start(next(home));
        draw(set, 0, 1, 2, 5);
        tap(set, "Continue");
        draw(set, 0, 1, 2, 5);
        tap(set, "Confirm");
        assertTrue(set.isFinishing());
        assertEquals("pattern", SettingsPrefs.getLockType(app()));

        for (boolean shown : new boolean[]{true, false}) {
            Activity lock = restart();
            draw(lock, 0, 3, 6, 7);
            assertEquals(shown, pathLines() > 0);
            assertNull(next(lock));
            draw(lock, 0, 1, 2, 5);
            home = start(next(lock));
            assertFalse(home.isFinishing());
            security(home);
            tap(home, "Pattern");
            if (shown) tap(home, "Show pattern");
        }
        tap(home, "Remove pattern lock");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PatternStore.hasPattern(app()));
        assertEquals("none", SettingsPrefs.getLockType(app()));
    }

    @Test
    public void noneAsksThenClears() throws Exception {
        String sha1 = SettingsPrefs.sha1Hex("1234");
        SettingsPrefs.setLockType(app(), "pin");
        SettingsPrefs.putString2(app().getString(R.string.setting_pin), sha1, app());
        Activity home = home(sha1);
        security(home);
        assertEquals("Active", summary(home, "PIN"));
        tap(home, "No lock");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("pin", SettingsPrefs.getLockType(app()));
        tap(home, "No lock");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("none", SettingsPrefs.getLockType(app()));
        assertFalse(PinStore.hasPin(app()));
        assertEquals("Active", summary(home, "No lock"));
        assertEquals("", summary(home, "PIN"));
    }

    @Test
    public void replayIntro() throws Exception {
        Activity home = home("");
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        tap(home, home.getString(R.string.menu_settings));
        tap(home, "Show intro");
        assertTrue(start(next(home)) instanceof ActivityIntro);
    }
}

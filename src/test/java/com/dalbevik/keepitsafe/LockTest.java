/*
 * Robolectric tests of security settings and lock screens: the settings list, setting, unlocking
 * with and removing a PIN, the same for a pattern with its path shown and hidden, switching to no
 * lock after a prompt, and replaying the intro. The helper draw drags over pattern dots and stores
 * the pad it used; pathLines then paints that pad to count drawn lines, so draw must run first.
 */
package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.ui.intro.ActivityIntro;
import com.dalbevik.keepitsafe.app.utils.preferences.PatternStore;
import com.dalbevik.keepitsafe.app.utils.preferences.PinStore;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;

import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LockTest extends AppTest {

    /**
     * Set by draw and read by pathLines; being static, it stays shared until the next draw.
     */
    static PatternView pad;

    static String pinText(Activity a) {
        return ((TextView) a.findViewById(2131296561)).getText().toString();
    }

    /** Drags a finger over the dots numbered row * 3 + column, then lifts it. */
    static void draw(Activity a, int... dots) {
        // The pad is taken by position, the second child of the content view's first child, so it
        // depends on the lock screen layout.
        pad = (PatternView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        int action = MotionEvent.ACTION_DOWN;
        for (int d : dots) {
            // Dot d sits at column d % 3 and row d / 3, at odd sixths of the pad; d = 5 gives x =
            // 5/6 width and y = 3/6 height. The first event is a down, the rest moves.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pad.getWidth() * (d % 3 * 2 + 1) / 6f, pad.getHeight() * (d / 3 * 2 + 1) / 6f, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Lines the pattern pad paints now (its drawn path). */
    static int pathLines() {
        // Drawing into an off-screen bitmap lets the shadow canvas count painted lines; a count
        // above 0 means the path is visible.
        Canvas c = new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888));
        pad.draw(c);
        return shadowOf(c).getLinePaintHistoryCount();
    }

    @Test
    public void securityList() {
        Activity home = startHome();
        openSecurity(home);
        // "No lock" is the active type by default and the other entries have no summary.
        assertEquals("Active", summary(home, "No lock"));
        assertEquals("", summary(home, "PIN"));
        assertEquals("", summary(home, "Pattern"));
        // The fingerprint entry is disabled, so tapping it must open nothing.
        assertFalse(find(root(home), "Fingerprint").isEnabled());
        clickPreference(home, "Fingerprint");
        assertNull(next(home));
    }

    @Test
    public void pinLock() throws Exception {
        Activity home = startHome();
        openSecurity(home);
        clickPreference(home, "PIN");
        clickPreference(home, home.getString(R.string.pref_security_pin_set_title));
        Activity pin = start(next(home));
        typePin(pin, "1234");
        click(pin, "OK");
        // After the first PIN and OK, the right button stays disabled until a confirmation is
        // typed.
        assertFalse(pin.findViewById(R.id.act_authentication_pin_button_right).isEnabled());
        // A confirmation that does not match shows a message and leaves the fourth field empty.
        typePin(pin, "1243");
        assertEquals(app().getString(2131689774), pinText(pin));
        assertEquals("", ((EditText) ((ViewGroup) pin.findViewById(R.id.grid)).getChildAt(3)).getText().toString());
        typePin(pin, "1234");
        assertEquals(app().getString(2131689773), pinText(pin));
        click(pin, "OK");
        assertTrue(pin.isFinishing());
        returnTo(home);
        // Waits for the message shown on return to home before it is searched for.
        idle(600);
        assertNotNull(find(root(home), app().getString(2131689770)));
        home.onBackPressed();
        idle();
        assertEquals("Active", summary(home, "PIN"));

        // With a PIN set, a restart shows the PIN screen first.
        pin = restartApp();
        assertEquals(app().getString(2131689764), pinText(pin));
        // A wrong PIN shows a message and opens nothing; the right one opens home.
        typePin(pin, "4321");
        assertEquals(app().getString(2131689774), pinText(pin));
        assertNull(next(pin));
        typePin(pin, "1234");
        home = start(next(pin));
        assertFalse(home.isFinishing());

        openSecurity(home);
        clickPreference(home, "PIN");
        assertEquals(home.getString(R.string.pref_security_pin_reset_summary), summary(home, home.getString(R.string.pref_security_pin_reset_title)));
        clickPreference(home, "Remove PIN lock");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PinStore.hasPin(app()));
        assertEquals("none", SettingsPrefs.getLockType(app()));
    }

    @Test
    public void patternLock() throws Exception {
        Activity home = startHome();
        openSecurity(home);
        clickPreference(home, "Pattern");
        clickPreference(home, home.getString(R.string.pref_security_pattern_set_title));
        Activity set = start(next(home));
        // Dots 0, 1, 2, 5: the top row left to right, then the right dot of the middle row; drawn
        // twice to set and confirm.
        draw(set, 0, 1, 2, 5);
        click(set, "Continue");
        draw(set, 0, 1, 2, 5);
        click(set, "Confirm");
        assertTrue(set.isFinishing());
        assertEquals("pattern", SettingsPrefs.getLockType(app()));

        // The path is shown at first; round one turns "Show pattern" off, so round two expects no
        // painted lines for a wrong pattern.
        for (boolean shown : new boolean[]{true, false}) {
            Activity lock = restartApp();
            // Dots 0, 3, 6, 7 differ from the saved pattern, so no next screen opens.
            draw(lock, 0, 3, 6, 7);
            assertEquals(shown, pathLines() > 0);
            assertNull(next(lock));
            draw(lock, 0, 1, 2, 5);
            home = start(next(lock));
            assertFalse(home.isFinishing());
            openSecurity(home);
            clickPreference(home, "Pattern");
            if (shown) clickPreference(home, "Show pattern");
        }
        clickPreference(home, "Remove pattern lock");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PatternStore.hasPattern(app()));
        assertEquals("none", SettingsPrefs.getLockType(app()));
    }

    @Test
    public void noneAsksThenClears() throws Exception {
        String sha1 = SettingsPrefs.sha1Hex("1234");
        lock("pin", R.string.setting_pin, sha1);
        // Home is started with the same hash passed in the "arg_sha1" extra.
        Activity home = start(new Intent(app(), ActivityHome.class).putExtra("arg_sha1", sha1));
        openSecurity(home);
        assertEquals("Active", summary(home, "PIN"));
        clickPreference(home, "No lock");
        // Declining the prompt keeps the PIN lock; accepting it clears the PIN and sets the type
        // to "none".
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("pin", SettingsPrefs.getLockType(app()));
        clickPreference(home, "No lock");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("none", SettingsPrefs.getLockType(app()));
        assertFalse(PinStore.hasPin(app()));
        assertEquals("Active", summary(home, "No lock"));
        assertEquals("", summary(home, "PIN"));
    }

    @Test
    public void replayIntro() throws Exception {
        Activity home = startHome();
        // The Settings screen is reached through the drawer, where "Show intro" must start the
        // intro activity.
        openDrawerItem(home, home.getString(R.string.menu_settings));
        clickPreference(home, "Show intro");
        assertTrue(start(next(home)) instanceof ActivityIntro);
    }
}

/*
 * Covers two locks. The first sets a fingerprint lock through the Security settings with
 * Robolectric's fake sensor, then restarts the app and goes through five failed reads and a good
 * one on the lock screen. The second stores a PIN lock directly and checks that home, group detail
 * and key detail each send the user to ActivityInit when they come back after a screen-off
 * broadcast, and that unlocking returns to the same screen. Last, back on a locked lock screen
 * finishes it.
 */
package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.ActivityInit;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationPin;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Arrays;

import static org.junit.Assert.*;

public class FingerprintAndRelockTest extends AppTest {

    static String status(Activity a) {
        return ((TextView) a.findViewById(R.id.act_authentication_fingerprint_status)).getText().toString();
    }

    @Test
    public void fingerprintLock() throws Exception {
        // The fake sensor reports hardware and one enrolled fingerprint, so fingerprint can be set
        // up.
        ShadowFingerprintManager sensor = Shadow.extract(app().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Activity home = startHome();
        openSecurity(home);
        clickPreference(home, "Fingerprint");
        Activity set = start(next(home));
        // Save stays disabled until a fingerprint has been read.
        assertFalse(set.findViewById(R.id.act_authentication_fingerprint_button_right).isEnabled());
        sensor.authenticationSucceeds();
        // Runs main-thread work posted up to 600 ms ahead, so the status text reflects the read.
        idle(600);
        assertEquals(app().getString(2131689711), status(set));
        click(set, app().getString(R.string.save));
        assertTrue(set.isFinishing());
        returnTo(home);
        assertEquals("Active", summary(home, "Fingerprint"));

        Activity lock = restartApp();
        for (int i = 1; i <= 5; i++) {
            sensor.authenticationFails();
            idle(600);
            // The status after the fifth failure differs from the one shown after each of the
            // first four.
            assertEquals(app().getString(i < 5 ? 2131689713 : 2131689714), status(lock));
        }
        sensor.authenticationSucceeds();
        idle(1100);
        assertTrue(lock.isFinishing());
        // The screen the lock screen started after unlocking stays open.
        assertFalse(start(next(lock)).isFinishing());
    }

    @Test
    public void relockAfterScreenOff() throws Exception {
        String sha1 = SettingsPrefs.sha1Hex("1234");
        lock("pin", R.string.setting_pin, sha1);
        for (Class<? extends Activity> c : Arrays.asList(ActivityHome.class, ActivityGroupDetail.class, ActivityKeyDetail.class)) {
            // arg_sha1 carries the PIN hash; each screen is paused and stopped before the
            // screen-off broadcast, as when the display turns off.
            ActivityController<? extends Activity> screen = start(c, new Intent(app(), c).putExtra("arg_sha1", sha1)).pause().stop();
            app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle();
            // Coming back after screen-off makes the screen start ActivityInit, which leads to the
            // PIN lock screen.
            screen.restart().start().resume();
            Intent init = next(screen.get());
            assertEquals(ActivityInit.class.getName(), init.getComponent().getClassName());
            Activity lock = start(next(start(init)));
            assertEquals(BaseAuthenticationActivity.Mode.LOCK, ((ActivityAuthenticationPin) lock).getMode());
            typePin(lock, "1234");
            assertTrue(lock.isFinishing());
            // Unlocking starts nothing new and leaves the screen underneath open, so the user is
            // back where they were.
            assertNull(next(lock));
            assertFalse(screen.get().isFinishing());
        }
        // ActivityInit started with Mode.LOCKED also leads to a lock screen, and back there
        // finishes it.
        Activity lock = start(next(start(new Intent(app(), ActivityInit.class).putExtra("mode", ActivityInit.Mode.LOCKED))));
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
    }
}

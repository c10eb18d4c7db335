package com.dalbevik.keepitsafe;

import android.content.Context;

import com.dalbevik.keepitsafe.app.utils.g.PatternStore;
import com.dalbevik.keepitsafe.app.utils.g.PinStore;
import com.dalbevik.keepitsafe.app.utils.g.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LockRulesTest {

    private final Context c = RuntimeEnvironment.getApplication();

    private void lock(String type, int key, String code) {
        SettingsPrefs.setLockType(c, type);
        SettingsPrefs.putString2(c.getString(key), code, c);
    }

    @Test
    public void checkLockPerType() {
        assertTrue(SettingsPrefs.checkLock(c, ""));
        lock("pin", R.string.setting_pin, "p1");
        assertTrue(SettingsPrefs.checkLock(c, "p1"));
        assertFalse(SettingsPrefs.checkLock(c, "p2"));
        lock("pattern", R.string.setting_pattern, "d1");
        assertTrue(SettingsPrefs.checkLock(c, "d1"));
        assertFalse(SettingsPrefs.checkLock(c, "p1"));
        lock("fingerprint", R.string.setting_password, "f1");
        assertTrue(SettingsPrefs.checkLock(c, "f1"));
        assertFalse(SettingsPrefs.checkLock(c, ""));
        SettingsPrefs.setLockType(c, "other");
        assertFalse(SettingsPrefs.checkLock(c, "f1"));
    }

    @Test
    public void sha1Hex() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SettingsPrefs.sha1Hex("abc"));
        assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", SettingsPrefs.sha1Hex(""));
    }

    @Test
    public void clearLock() {
        lock("pattern", R.string.setting_pattern, "d1");
        SettingsPrefs.putString2(c.getString(R.string.setting_pin), "p1", c);
        SettingsPrefs.clearLock(c);
        assertEquals("none", SettingsPrefs.getLockType(c));
        assertFalse(PinStore.hasPin(c));
        assertFalse(PatternStore.hasPattern(c));
        assertTrue(SettingsPrefs.checkLock(c, "x"));
    }
}

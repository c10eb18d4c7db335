/*
 * Unit tests of SettingsPrefs: checkLock against the value saved for each lock type, the SHA-1 hex
 * helper, and clearLock removing both a PIN and a pattern. The inherited lock(...) helper sets a
 * lock type together with a value under the given setting key.
 */
package com.dalbevik.keepitsafe;

import com.dalbevik.keepitsafe.app.utils.preferences.PatternStore;
import com.dalbevik.keepitsafe.app.utils.preferences.PinStore;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;

import org.junit.Test;

import static org.junit.Assert.*;

public class LockRulesTest extends AppTest {

    @Test
    public void checkLockPerType() {
        // With no lock set, any input, even "", passes.
        assertTrue(SettingsPrefs.checkLock(app(), ""));
        lock("pin", R.string.setting_pin, "p1");
        assertTrue(SettingsPrefs.checkLock(app(), "p1"));
        assertFalse(SettingsPrefs.checkLock(app(), "p2"));
        lock("pattern", R.string.setting_pattern, "d1");
        assertTrue(SettingsPrefs.checkLock(app(), "d1"));
        // A fingerprint lock is checked against the value under the password setting.
        lock("fingerprint", R.string.setting_password, "f1");
        assertTrue(SettingsPrefs.checkLock(app(), "f1"));
        // An unknown lock type rejects even the value that matched before.
        SettingsPrefs.setLockType(app(), "other");
        assertFalse(SettingsPrefs.checkLock(app(), "f1"));
    }

    @Test
    public void sha1Hex() throws Exception {
        // The digest must come back as 40 lowercase hex characters.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SettingsPrefs.sha1Hex("abc"));
    }

    @Test
    public void clearLock() {
        lock("pattern", R.string.setting_pattern, "d1");
        // A PIN is saved while the type is pattern, so clearLock must remove both whatever type is
        // active, and reset the type to "none".
        SettingsPrefs.putString(app().getString(R.string.setting_pin), "p1", app());
        SettingsPrefs.clearLock(app());
        assertEquals("none", SettingsPrefs.getLockType(app()));
        assertFalse(PinStore.hasPin(app()));
        assertFalse(PatternStore.hasPattern(app()));
    }
}

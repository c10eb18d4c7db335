/*
 * Static helpers over the app's default SharedPreferences, plus the lock settings kept there: the
 * lock type string and the PIN and pattern stored next to it. Writes use apply, so they reach
 * memory at once and reach disk in the background. setLockType clears any old lock before it
 * writes the new type, and checkLock compares a code with the value stored for the current type.
 * sha1Hex hashes a string and renders the digest as lowercase hex.
 */
package com.dalbevik.keepitsafe.app.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalbevik.keepitsafe.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SettingsPrefs {
    /**
     * Each call fetches the default preferences again, so every helper here reads and writes the
     * same shared file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor edit(Context context) {
        return getPrefs(context).edit();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue, Context context) {
        return getPrefs(context).getString(key, defValue);
    }

    public static int getInt(String key, int defValue, Context context) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        edit(context).putBoolean(key, value).apply();
    }

    public static void putString(String key, String value, Context context) {
        edit(context).putString(key, value).apply();
    }

    public static void putInt(String key, int value, Context context) {
        edit(context).putInt(key, value).apply();
    }

    public static void remove(String key, Context context) {
        edit(context).remove(key).apply();
    }

    /**
     * Falls back to the setting_lock_none string when no type has been saved.
     */
    public static String getLockType(Context context) {
        return getString(context.getString(R.string.setting_lock_type), context.getString(R.string.setting_lock_none), context);
    }

    public static void setLockType(Context context, String type) {
        // The order matters: clearLock writes the none type and removes the pattern and PIN, then
        // the new type overwrites the none type.
        clearLock(context);
        putString(context.getString(R.string.setting_lock_type), type, context);
    }

    public static void clearLock(Context context) {
        putString(context.getString(R.string.setting_lock_type), context.getString(R.string.setting_lock_none), context);
        remove(context.getString(R.string.setting_pattern), context);
        remove(context.getString(R.string.setting_pin), context);
    }

    /**
     * With no lock, any code passes; otherwise the value stored for the active type must equal
     * code exactly, and an unrecognised type fails. The code has to be in the stored form, for
     * example the SHA-1 string that PatternStore saves for a pattern.
     */
    public static boolean checkLock(Context context, String code) {
        String lockType = getLockType(context);
        if (lockType.equals(context.getString(R.string.setting_lock_none))) {
            return true;
        }
        if (lockType.equals(context.getString(R.string.setting_lock_pin))) {
            return PinStore.getPin(context).equals(code);

        } else if (lockType.equals(context.getString(R.string.setting_lock_pattern))) {
            return PatternStore.getPattern(context).equals(code);

        } else if (lockType.equals(context.getString(R.string.setting_lock_password))) {
            return PasswordStore.getPassword(context).equals(code);

        } else {
            return false;
        }
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first; 0x3C gives "3c" and -1
     * gives "ff". The inner loop runs twice per byte, once for the high nibble and once for the
     * low nibble.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder buff = new StringBuilder();
        for (byte aByte : bytes) {
            int value = (aByte >>> 4) & 0x0F;
            int count = 0;
            while (true) {
                if (value < 0 || value > 9) {
                    buff.append((char) (value - 10 + 'a'));
                } else {
                    buff.append((char) (value + '0'));
                }
                value = aByte & 0x0F;
                if (count >= 1) {
                    break;
                }
                count++;
            }
        }
        return buff.toString();
    }

    public static String sha1Hex(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        byte[] buf = str.getBytes("iso-8859-1");
        sha.update(buf, 0, str.length());
        // A SHA-1 digest is 20 bytes, so toHex returns 40 characters.
        buf = sha.digest();
        return toHex(buf);
    }
}

/*
 * Reads the stored password from the default preferences under the setting_password key, giving
 * null when none is stored.
 */
package com.dalbevik.keepitsafe.app.utils.preferences;

import android.content.Context;

import com.dalbevik.keepitsafe.R;

public class PasswordStore {
    public static String getPassword(Context context) {
        return SettingsPrefs.getString(context.getString(R.string.setting_password), null, context);
    }
}

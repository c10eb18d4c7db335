/*
 * Reads the stored PIN from the default preferences; hasPin treats both a missing value and an
 * empty value as no PIN.
 */
package com.dalbevik.keepitsafe.app.utils.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.dalbevik.keepitsafe.R;

public class PinStore {
    public static String getPin(Context context) {
        return SettingsPrefs.getString(context.getString(R.string.setting_pin), null, context);
    }

    public static boolean hasPin(Context context) {
        return !TextUtils.isEmpty(getPin(context));
    }
}

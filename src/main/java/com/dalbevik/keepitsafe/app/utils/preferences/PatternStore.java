/*
 * Stores and checks the unlock pattern as a SHA-1 string under the setting_pattern preference key.
 * savePattern hashes a pattern and writes it, checkPattern hashes a drawn pattern and compares it
 * with the stored string, and hasPattern tests for a non-empty stored value. launchSetPattern
 * opens the screen where a pattern is set.
 */
package com.dalbevik.keepitsafe.app.utils.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.ActivityOptionsCompat;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationSetPattern;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class PatternStore {
    public static String getPattern(Context context) {
        return SettingsPrefs.getString(context.getString(R.string.setting_pattern), null, context);
    }

    public static void savePattern(List<PatternView.Cell> pattern, Context context) {
        SettingsPrefs.putString(context.getString(R.string.setting_pattern), PatternUtils.patternToSha1String(pattern), context);
    }

    public static void launchSetPattern(Context context) {
        // The context must be an Activity, or the cast fails; the options bundle gives the launch
        // a scene transition.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context);
        context.startActivity(new Intent(context, ActivityAuthenticationSetPattern.class), options.toBundle());
    }

    public static boolean checkPattern(List<PatternView.Cell> pattern, Context context) {
        // TextUtils.equals accepts null, so when no pattern is stored this returns false instead
        // of throwing.
        return TextUtils.equals(PatternUtils.patternToSha1String(pattern), getPattern(context));
    }

    public static boolean hasPattern(Context context) {
        return !TextUtils.isEmpty(getPattern(context));
    }
}

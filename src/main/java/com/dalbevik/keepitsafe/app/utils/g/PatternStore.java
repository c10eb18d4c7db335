package com.dalbevik.keepitsafe.app.utils.g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationSetPattern;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class PatternStore {
    public static String getPattern(Context context) {
        return SettingsPrefs.getString2(context.getString(R.string.setting_pattern), null, context);
    }

    public static void savePattern(List<PatternView.f> pattern, Context context) {
        SettingsPrefs.putString2(context.getString(R.string.setting_pattern), me.zhanghai.android.patternlock.b_2.c(pattern), context);
    }

    public static void launchSetPattern(Context context) {
        androidx.core.app.a_2 options = androidx.core.app.a_2.a((Activity) context);
        context.startActivity(new Intent(context, ActivityAuthenticationSetPattern.class), options.a());
    }

    public static boolean checkPattern(List<PatternView.f> pattern, Context context) {
        return TextUtils.equals(me.zhanghai.android.patternlock.b_2.c(pattern), getPattern(context));
    }

    public static boolean hasPattern(Context context) {
        return !TextUtils.isEmpty(getPattern(context));
    }
}

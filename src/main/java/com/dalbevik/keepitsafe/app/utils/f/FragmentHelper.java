package com.dalbevik.keepitsafe.app.utils.f;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;
import androidx.fragment.app.m;

public class FragmentHelper {
    public static void addFragment(h fm, Fragment fragment, int holderId, FragmentOptions options) {
        m ft = fm.a();
        if (options.getSpec() != null) {
            options.getSpec().getEnterAnimation();
            throw null;
        }
        if (options.isAddToBackStack()) {
            fm.d();
        }
        if (TextUtils.isEmpty(options.getTag())) {
            options.setTag(fragment.getClass().getSimpleName());
        }
        ft.a(holderId, fragment, options.getTag());
        if (options.isCommit()) {
            ft.a(options.getTag());
        }
        if (options.isClearBackStack()) {
            ft.b();
        } else {
            ft.a();
        }
    }

    public static void popBackStackAll(h fm) {
        fm.a(null, 1);
    }
}

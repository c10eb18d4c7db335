/*
 * Replaces the fragment in a container using a FragmentOptions. The tag defaults to the fragment's
 * simple class name, and the options decide whether a back stack entry is added and which commit
 * mode is used. popBackStackAll empties the whole back stack.
 */
package com.dalbevik.keepitsafe.app.utils.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {
    public static void addFragment(FragmentManager fm, Fragment fragment, int holderId, FragmentOptions options) {
        FragmentTransaction ft = fm.beginTransaction();
        if (options.getSpec() != null) {
            options.getSpec().getEnterAnimation();
            throw null;
        }
        if (options.isAddToBackStack()) {
            // Runs any already committed transactions synchronously before this one is applied.
            fm.executePendingTransactions();
        }
        // A null or empty tag becomes the class's simple name (a class named Settings gives the
        // tag Settings) and is written back into the options, so the fragment and its back stack
        // entry share the same tag.
        if (TextUtils.isEmpty(options.getTag())) {
            options.setTag(fragment.getClass().getSimpleName());
        }
        ft.replace(holderId, fragment, options.getTag());
        if (options.isCommit()) {
            ft.addToBackStack(options.getTag());
        }
        if (options.isClearBackStack()) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }

    public static void popBackStackAll(FragmentManager fm) {
        // A null name combined with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}

/*
 * Transition settings that FragmentHelper consults when the options carry a spec.
 */
package com.dalbevik.keepitsafe.app.utils.fragment;

public class FragmentTransitionSpec {
    public int getEnterAnimation() {
        throw null;
    }
}

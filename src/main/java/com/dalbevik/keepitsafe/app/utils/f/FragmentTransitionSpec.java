package com.dalbevik.keepitsafe.app.utils.f;

public class FragmentTransitionSpec {
    public int getEnterAnimation() {
        throw null;
    }
}

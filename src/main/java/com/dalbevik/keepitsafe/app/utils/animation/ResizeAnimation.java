/*
 * Animates a view's layout height from its height at construction to a target height over 500 ms
 * with ease-in-out timing. It works by rewriting the view's layout params on every frame and
 * asking for a new layout.
 */
package com.dalbevik.keepitsafe.app.utils.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    private float heightDelta;
    private float startHeight;
    private View view;

    public ResizeAnimation(float targetHeight, View view) {
        this.view = view;
        setDuration(500);
        setInterpolator(new AccelerateDecelerateInterpolator());
        // The start height is read here, so the view must already be measured when the animation
        // is built; a measured height of 100 and a target of 300 give a delta of 200.
        startHeight = (float) view.getMeasuredHeight();
        this.heightDelta = targetHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // With start 100 and delta 200, an interpolatedTime of 0.5 gives a height of 200; the int
        // cast drops any fraction.
        params.height = (int) (startHeight + (heightDelta * interpolatedTime));
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

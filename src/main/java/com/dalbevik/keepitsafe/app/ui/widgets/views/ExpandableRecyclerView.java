/*
 * RecyclerView that animates its own layout height to a target over 300 ms with an
 * accelerate-decelerate curve; collapse targets 0. Each animation captures the measured height
 * when it is built and rewrites the layout params height on every frame.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void animateToHeight(int targetHeight) {
        ExpandAnimation animation = new ExpandAnimation(targetHeight);
        startAnimation(animation);
    }

    public void collapse() {
        ExpandAnimation animation = new ExpandAnimation(0.0f);
        startAnimation(animation);
    }


    public class ExpandAnimation extends Animation {

        private float startHeight;
        private float heightDelta;

        public ExpandAnimation(float targetHeight) {
            setDuration(300);
            setInterpolator(new AccelerateDecelerateInterpolator());

            // The start is the measured height at construction, so a view that has not been
            // measured yet starts from 0.
            startHeight = getMeasuredHeight();
            heightDelta = targetHeight - startHeight;
        }

        @Override
        protected void applyTransformation(float dt, Transformation t) {
            // dt is the interpolated time. Going from 100 to 400, at dt 0.5 the height is 100 +
            // 300 * 0.5 = 250, and the int cast drops fractions.
            getLayoutParams().height = (int) (startHeight + heightDelta * dt);
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}

/*
 * Wraps one drawable in a single-layer LayerDrawable and draws it turned about the center of its
 * bounds by an angle that can be animated. The constructor builds two animator sets once. They
 * drive the rotation property between 0 and -90 degrees with an overshoot. animateExpand and
 * animateCollapse each start one set and cancel the other, and each call to setRotation triggers a
 * redraw.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.animation.OvershootInterpolator;

public class RotatingDrawable extends LayerDrawable {
    public static final float COLLAPSED_ROTATION = 0;
    public static final float EXPANDED_ROTATION = -90;

    private static final int ANIMATION_DURATION = 300;

    private AnimatorSet mCollapseAnimation = new AnimatorSet().setDuration(ANIMATION_DURATION);
    private AnimatorSet mExpandAnimation = new AnimatorSet().setDuration(ANIMATION_DURATION);
    private float mRotation;

    public RotatingDrawable(final Drawable drawable) {
        super(new Drawable[]{drawable});

        final OvershootInterpolator interpolator = new OvershootInterpolator();
        // ObjectAnimator finds setRotation and getRotation through the name "rotation", so
        // renaming those methods stops the animation. Each animator has fixed start and end
        // angles, so a reversal part way through first jumps to the new start angle.
        final ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(this, "rotation", EXPANDED_ROTATION, COLLAPSED_ROTATION);
        final ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(this, "rotation", COLLAPSED_ROTATION, EXPANDED_ROTATION);
        collapseAnimator.setInterpolator(interpolator);
        expandAnimator.setInterpolator(interpolator);

        mExpandAnimation.play(expandAnimator);
        mCollapseAnimation.play(collapseAnimator);
    }

    public void animateCollapse() {
        mCollapseAnimation.start();
        mExpandAnimation.cancel();
    }

    public void animateExpand() {
        mExpandAnimation.start();
        mCollapseAnimation.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Rotating about the center of the bounds keeps the image in place. restore then undoes
        // the rotation so later drawing on the canvas is not turned.
        canvas.rotate(mRotation, getBounds().centerX(), getBounds().centerY());
        super.draw(canvas);
        canvas.restore();
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(final float rotation) {
        mRotation = rotation;
        invalidateSelf();
    }
}

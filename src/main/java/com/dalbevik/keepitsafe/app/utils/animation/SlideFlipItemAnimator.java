/*
 * Animates RecyclerView item additions only. animateAdd puts each new row in its start state
 * (shrunk to 0.3, flipped 180 degrees on X and pushed down by a third of the screen height) and
 * queues it. runPendingAnimations then starts staggered animations that slide each row up, grow it
 * back and flip it to 360 degrees while its group_expand_layout view fades out, and empties both
 * queues. Removals are queued but not animated, and moves and changes are declined.
 */
package com.dalbevik.keepitsafe.app.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.App;

import java.util.ArrayList;
import java.util.List;

public class SlideFlipItemAnimator extends SimpleItemAnimator {
    /**
     * Computed once, when the animator is created, from the display height; a screen 1920 px tall
     * gives an offset of 640.
     */
    int translationOffset = (App.getAppContext().getResources().getDisplayMetrics().heightPixels / 3);
    List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Sets the first frame before the row is drawn, so the row does not flash at its final
        // place before runPendingAnimations starts.
        holder.itemView.setTranslationY(this.translationOffset);
        holder.itemView.findViewById(R.id.group_expand_layout).setAlpha(1.0f);
        holder.itemView.setScaleX(0.3f);
        holder.itemView.setScaleY(0.3f);
        holder.itemView.setRotationX(180.0f);
        // Returns the result of List.add, which is true for an ArrayList; this tells RecyclerView
        // that runPendingAnimations must be called.
        return this.pendingAdditions.add(holder);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Removals are only queued here, and runPendingAnimations clears them without animating.
        this.pendingRemovals.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        if (!this.pendingAdditions.isEmpty()) {
            for (RecyclerView.ViewHolder holder : this.pendingAdditions) {
                View view = holder.itemView;
                // The pivot sits at the centre of the row, so the scaling and the X-axis flip
                // happen around its middle.
                view.setPivotX((float) (view.getMeasuredWidth() / 2));
                view.setPivotY((float) (view.getMeasuredHeight() / 2));
                AnimatorSet groupAnimation = new AnimatorSet();
                ObjectAnimator animationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{(float) this.translationOffset, 0.0f});
                // These single-value animators start from the current 0.3 scale set in animateAdd
                // and end at 1.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1.0f});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0f});
                groupAnimation.playTogether(new Animator[]{scaleX, scaleY, animationY});
                groupAnimation.setDuration(400);
                // Staggered by adapter position, so rows enter 80 ms apart; position 5 waits
                // 5*400/5 = 400 ms.
                groupAnimation.setStartDelay((long) ((holder.getAdapterPosition() * 400) / 5));
                groupAnimation.start();
                AnimatorSet rotateImageAnimatorSet = new AnimatorSet();
                ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION_X, new float[]{180.0f, 360.0f});
                ObjectAnimator hideIcon = ObjectAnimator.ofFloat(view.findViewById(R.id.group_expand_layout), View.ALPHA, new float[]{0.0f});
                // The accelerating fade with factor 3 keeps the icon mostly visible early on and
                // drops it quickly near the end.
                hideIcon.setInterpolator(new AccelerateInterpolator(3.0f));
                rotateImageAnimatorSet.playTogether(new Animator[]{rotate, hideIcon});
                rotateImageAnimatorSet.setDuration(400);
                // The flip starts 400 ms after the slide, plus 40 ms per position; position 5
                // waits 200 + 400 = 600 ms.
                rotateImageAnimatorSet.setStartDelay((long) (((holder.getAdapterPosition() * 400) / 10) + 400));
                rotateImageAnimatorSet.start();
            }
        }
        // Both queues are emptied once their animations are started, so the next batch begins from
        // empty lists.
        this.pendingAdditions.clear();
        this.pendingRemovals.clear();
    }

    @Override
    public boolean isRunning() {
        // Reports running only while holders are waiting in the queues; started animator sets are
        // not tracked, so this becomes false as soon as runPendingAnimations returns.
        return !(this.pendingAdditions.isEmpty() && this.pendingRemovals.isEmpty());
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Returning false tells RecyclerView that no change animation was scheduled for these
        // holders.
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder viewHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Returning false means moved rows jump straight to their new place without animation.
        return false;
    }
}

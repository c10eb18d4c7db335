package com.dalbevik.keepitsafe.app.utils.e.b;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.App;

import java.util.ArrayList;
import java.util.List;

public class SlideFlipItemAnimator extends q {
    int translationOffset = (App.b().getResources().getDisplayMetrics().heightPixels / 3);
    List<RecyclerView.d0> pendingAdditions = new ArrayList<>();
    List<RecyclerView.d0> pendingRemovals = new ArrayList<>();

    @Override
    public void c(RecyclerView.d0 d0Var) {
    }

    @Override
    public void b() {
    }

    @Override
    public boolean f(RecyclerView.d0 d0Var) {
        d0Var.a.setTranslationY((float) this.translationOffset);
        d0Var.a.findViewById(R.id.group_expand_layout).setAlpha(1.0f);
        d0Var.a.setScaleX(0.3f);
        d0Var.a.setScaleY(0.3f);
        d0Var.a.setRotationX(180.0f);
        return this.pendingAdditions.add(d0Var);
    }

    @Override
    public boolean g(RecyclerView.d0 holder) {
        this.pendingRemovals.add(holder);
        return false;
    }

    @Override
    public void i() {
        if (!this.pendingAdditions.isEmpty()) {
            for (RecyclerView.d0 holder : this.pendingAdditions) {
                View view = holder.a;
                view.setPivotX((float) (view.getMeasuredWidth() / 2));
                view.setPivotY((float) (view.getMeasuredHeight() / 2));
                AnimatorSet groupAnimation = new AnimatorSet();
                ObjectAnimator animationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{(float) this.translationOffset, 0.0f});
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1.0f});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0f});
                groupAnimation.playTogether(new Animator[]{scaleX, scaleY, animationY});
                groupAnimation.setDuration(400);
                groupAnimation.setStartDelay((long) ((holder.f() * 400) / 5));
                groupAnimation.start();
                AnimatorSet rotateImageAnimatorSet = new AnimatorSet();
                ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION_X, new float[]{180.0f, 360.0f});
                ObjectAnimator hideIcon = ObjectAnimator.ofFloat(view.findViewById(R.id.group_expand_layout), View.ALPHA, new float[]{0.0f});
                hideIcon.setInterpolator(new AccelerateInterpolator(3.0f));
                rotateImageAnimatorSet.playTogether(new Animator[]{rotate, hideIcon});
                rotateImageAnimatorSet.setDuration(400);
                rotateImageAnimatorSet.setStartDelay((long) (((holder.f() * 400) / 10) + 400));
                rotateImageAnimatorSet.start();
            }
        }
    }

    @Override
    public boolean g() {
        return (this.pendingAdditions.isEmpty() && this.pendingRemovals.isEmpty()) ? false : true;
    }

    @Override
    public boolean a(RecyclerView.d0 viewHolder, RecyclerView.d0 newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        return false;
    }

    @Override
    public boolean a(RecyclerView.d0 viewHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        return false;
    }
}

/*
 * Binds an ActivityIntro to its layout: the constructor looks up each required view by id into the
 * activity's fields and sets debounced click listeners on the skip and next buttons that call
 * onSkipClick and onNextClick. unbind undoes this once, nulling the fields, removing both
 * listeners and dropping the target.
 */
package com.dalbevik.keepitsafe.app.ui.intro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

public class ActivityIntroUnbinder<T extends ActivityIntro> implements Unbinder {
  protected T target;

  /**
   * The skip and next views are kept here as well so unbind can still clear their listeners after
   * the target's button fields are nulled.
   */
  private View skipView;

  private View nextView;

  public ActivityIntroUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup passes a description naming the field it fills, and for the buttons also the
    // method they call.
    target.vPActIntro = finder.findRequiredViewAsType(source, R.id.vPActIntro, "field 'vPActIntro'", ViewPager.class);
    target.lLActIntroStep = finder.findRequiredViewAsType(source, R.id.lLActIntroStep, "field 'lLActIntroStep'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.bActIntroSkip, "field 'bActIntroSkip' and method 'onSkipClick'");
    target.bActIntroSkip = finder.castView(view, R.id.bActIntroSkip, "field 'bActIntroSkip'", Button.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bActIntroNext, "field 'bActIntroNext' and method 'onNextClick'");
    target.bActIntroNext = finder.castView(view, R.id.bActIntroNext, "field 'bActIntroNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClick(clicked);
      }
    });
    target.flexibleIndicator = finder.findRequiredViewAsType(source, R.id.flexibleIndicator, "field 'flexibleIndicator'", ExtensiblePageIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call lands here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vPActIntro = null;
    target.lLActIntroStep = null;
    target.bActIntroSkip = null;
    target.bActIntroNext = null;
    target.flexibleIndicator = null;

    skipView.setOnClickListener(null);
    skipView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}

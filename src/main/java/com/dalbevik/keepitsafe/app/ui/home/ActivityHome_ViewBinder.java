/*
 * Gives ButterKnife the binder for ActivityHome by returning an ActivityHomeUnbinder built from
 * the target, finder and source.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityHome_ViewBinder implements ViewBinder<ActivityHome> {
  @Override
  public Unbinder bind(Finder finder, ActivityHome target, Object source) {
    return new ActivityHomeUnbinder<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife the binder for FragmentHome by returning a FragmentHomeUnbinder built from the
 * target, finder and source.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentHome_ViewBinder implements ViewBinder<FragmentHome> {
  @Override
  public Unbinder bind(Finder finder, FragmentHome target, Object source) {
    return new FragmentHomeUnbinder<>(target, finder, source);
  }
}

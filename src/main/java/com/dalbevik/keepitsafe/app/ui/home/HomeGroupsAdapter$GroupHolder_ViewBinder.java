/*
 * Connects GroupHolder to ButterKnife: bind builds a GroupHolderUnbinder, whose constructor binds
 * the views at once, and returns it for later unbinding.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeGroupsAdapter$GroupHolder_ViewBinder implements ViewBinder<HomeGroupsAdapter.GroupHolder> {
  @Override public Unbinder bind(Finder finder, HomeGroupsAdapter.GroupHolder target, Object source) {
    return new GroupHolderUnbinder<>(target, finder, source);
  }
}

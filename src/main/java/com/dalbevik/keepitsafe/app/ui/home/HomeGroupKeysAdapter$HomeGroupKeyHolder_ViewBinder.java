/*
 * Gives ButterKnife the binder for HomeGroupKeyHolder: bind passes the finder, the holder and the
 * source view to a new HomeGroupKeyHolderUnbinder, which binds at once.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeGroupKeysAdapter$HomeGroupKeyHolder_ViewBinder implements ViewBinder<HomeGroupKeysAdapter.HomeGroupKeyHolder> {
  @Override public Unbinder bind(Finder finder, HomeGroupKeysAdapter.HomeGroupKeyHolder target, Object source) {
    return new HomeGroupKeyHolderUnbinder<>(target, finder, source);
  }
}

/*
 * Creates the ButterKnife binding for ActivityKeyDetail by passing the target, the finder and the
 * source to ActivityKeyDetailBinding.
 */
package com.dalbevik.keepitsafe.app.ui.groups.keys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityKeyDetail_ViewBinder implements ViewBinder<ActivityKeyDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityKeyDetail target, Object source) {
    return new ActivityKeyDetailBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind an ActivityGroupDetail: it creates an ActivityGroupDetailBinding, which is
 * the Unbinder returned to the caller.
 */
package com.dalbevik.keepitsafe.app.ui.groups;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityGroupDetail_ViewBinder
    implements ViewBinder<ActivityGroupDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityGroupDetail target, Object source) {
    return new ActivityGroupDetailBinding<>(target, finder, source);
  }
}

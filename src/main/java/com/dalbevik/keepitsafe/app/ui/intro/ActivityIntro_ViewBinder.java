/*
 * Binds an ActivityIntro by building an ActivityIntroUnbinder, whose constructor does all the
 * lookups, and returns it so the caller can release them later.
 */
package com.dalbevik.keepitsafe.app.ui.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityIntro_ViewBinder implements ViewBinder<ActivityIntro> {
  @Override public Unbinder bind(Finder finder, ActivityIntro target, Object source) {
    return new ActivityIntroUnbinder<>(target, finder, source);
  }
}

/*
 * Binds a FragmentAbout by building a FragmentAboutUnbinder, whose constructor does the lookup,
 * and returns it for later release.
 */
package com.dalbevik.keepitsafe.app.ui.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentAbout_ViewBinder implements ViewBinder<FragmentAbout> {
  @Override public Unbinder bind(Finder finder, FragmentAbout target, Object source) {
    return new FragmentAboutUnbinder<>(target, finder, source);
  }
}

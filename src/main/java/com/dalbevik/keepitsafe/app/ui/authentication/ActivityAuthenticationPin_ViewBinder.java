/*
 * Butter Knife entry point for ActivityAuthenticationPin: bind creates an
 * AuthenticationPinUnbinder for the target, and the caller keeps it to release the bindings later.
 */
package com.dalbevik.keepitsafe.app.ui.authentication;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityAuthenticationPin_ViewBinder implements ViewBinder<ActivityAuthenticationPin> {
  @Override
  public Unbinder bind(Finder finder, ActivityAuthenticationPin target, Object source) {
    return new AuthenticationPinUnbinder<>(target, finder, source);
  }
}

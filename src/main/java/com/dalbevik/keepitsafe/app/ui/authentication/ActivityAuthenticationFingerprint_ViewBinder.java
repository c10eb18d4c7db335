/*
 * ButterKnife entry point for the fingerprint activity: bind returns a new
 * ActivityAuthenticationFingerprintBinder, built from target, finder and source, as the Unbinder
 * that releases those bindings.
 */
package com.dalbevik.keepitsafe.app.ui.authentication;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityAuthenticationFingerprint_ViewBinder implements ViewBinder<ActivityAuthenticationFingerprint> {
  @Override
  public Unbinder bind(Finder finder, ActivityAuthenticationFingerprint target, Object source) {
    return new ActivityAuthenticationFingerprintBinder<>(target, finder, source);
  }
}

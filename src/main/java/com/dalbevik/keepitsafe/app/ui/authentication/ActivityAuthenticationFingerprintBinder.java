/*
 * Holds Butter Knife view bindings for ActivityAuthenticationFingerprint. The constructor finds
 * each required view in the source, writes it into the target's fields, and wires the two buttons
 * to the target's click handlers. unbind() undoes all of it and may run only once per binder.
 */
package com.dalbevik.keepitsafe.app.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;

public class ActivityAuthenticationFingerprintBinder<T extends ActivityAuthenticationFingerprint> implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  protected T target;

  /**
   * Button views kept here so unbind() can remove their click listeners after the target's fields
   * are cleared.
   */
  private View leftButtonView;

  private View rightButtonView;

  public ActivityAuthenticationFingerprintBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is absent or has the wrong type, and the quoted text
    // names the field in that error.
    target.tVFingerprintTitle = finder.findRequiredViewAsType(source, R.id.act_authentication_fingerprint_title, "field 'tVFingerprintTitle'", TextView.class);
    target.iVFingerprintBase = finder.findRequiredViewAsType(source, R.id.act_authentication_fingerprint_base, "field 'iVFingerprintBase'", ImageView.class);
    target.iVFingerprintHover = finder.findRequiredViewAsType(source, R.id.act_authentication_fingerprint_hover, "field 'iVFingerprintHover'", ImageView.class);
    target.tVFingerprintStatus = finder.findRequiredViewAsType(source, R.id.act_authentication_fingerprint_status, "field 'tVFingerprintStatus'", TextView.class);
    target.lLFingerprintButtonContainer = finder.findRequiredViewAsType(source, R.id.act_authentication_fingerprint_button_container, "field 'lLFingerprintButtonContainer'", LinearLayout.class);
    View view;
    // The view is found once and used for both the field and the click listener, so the
    // description names both.
    view = finder.findRequiredView(source, R.id.act_authentication_fingerprint_button_left, "field 'bFingerprintLeft' and method 'onButtonLeftClick'");
    target.bFingerprintLeft = finder.castView(view, R.id.act_authentication_fingerprint_button_left, "field 'bFingerprintLeft'", Button.class);
    leftButtonView = view;
    // A Butter Knife debouncing listener, so clicks fired in quick succession do not reach
    // onButtonLeftClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonLeftClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_authentication_fingerprint_button_right, "field 'bFingerprintRight' and method 'onButtonRightClick'");
    target.bFingerprintRight = finder.castView(view, R.id.act_authentication_fingerprint_button_right, "field 'bFingerprintRight'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonRightClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tVFingerprintTitle = null;
    target.iVFingerprintBase = null;
    target.iVFingerprintHover = null;
    target.tVFingerprintStatus = null;
    target.lLFingerprintButtonContainer = null;
    target.bFingerprintLeft = null;
    target.bFingerprintRight = null;

    // Listeners are removed so the views no longer hold the target through the anonymous listener
    // classes.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    this.target = null;
  }
}

/*
 * Wires the PIN authentication screen's views into an ActivityAuthenticationPin and later releases
 * them. The constructor looks up each required view through the Finder and stores it on the
 * target's fields. It also attaches click listeners that forward the two buttons' clicks to the
 * target's handlers. unbind reverses this: it clears the fields and listeners and drops the
 * target, so a second call fails.
 */
package com.dalbevik.keepitsafe.app.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.app.utils.KeepItSafePinView;

public class AuthenticationPinUnbinder<T extends ActivityAuthenticationPin> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how unbind detects a repeated
   * call.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to, even after the
   * target's button field has been cleared.
   */
  private View leftButtonView;

  private View rightButtonView;

  public AuthenticationPinUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.pVActAuthenticationPin = finder.findRequiredViewAsType(source, 2131296491, "field 'pVActAuthenticationPin'", KeepItSafePinView.class);
    target.tVActAuthenticationPinText = finder.findRequiredViewAsType(source, 2131296561, "field 'tVActAuthenticationPinText'", TextView.class);
    target.lLAuthenticationPinButtonContainer = finder.findRequiredViewAsType(source, 2131296433, "field 'lLAuthenticationPinButtonContainer'", LinearLayout.class);
    // One found view serves both the button field and the click listener; castView checks that it
    // really is a Button.
    view = finder.findRequiredView(source, 2131296342, "field 'bAuthenticationPinLeft' and method 'onLeftButtonClick'");
    target.bAuthenticationPinLeft = finder.castView(view, 2131296342, "field 'bAuthenticationPinLeft'", Button.class);
    leftButtonView = view;
    // A DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so quick repeated taps do not all reach onLeftButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296343, "field 'bAuthenticationPinRight' and method 'onRightButtonClick'");
    target.bAuthenticationPinRight = finder.castView(view, 2131296343, "field 'bAuthenticationPinRight'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null, because the first call ends by clearing it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pVActAuthenticationPin = null;
    target.tVActAuthenticationPinText = null;
    target.lLAuthenticationPinButtonContainer = null;
    target.bAuthenticationPinLeft = null;
    target.bAuthenticationPinRight = null;

    // Removing the listeners releases the anonymous classes that capture the target, so the views
    // no longer keep the activity reachable.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    this.target = null;
  }
}

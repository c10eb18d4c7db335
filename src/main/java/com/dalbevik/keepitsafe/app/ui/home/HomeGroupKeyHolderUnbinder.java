/*
 * Binds a key row's name, type label and password view into a HomeGroupKeyHolder, and sends taps
 * on the row's container to onContainerClick with the clicked view. Unbind clears the three fields
 * and detaches that listener, and a second unbind throws.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.widgets.views.TextViewPasswordHideAndShow;

public class HomeGroupKeyHolderUnbinder<T extends HomeGroupKeysAdapter.HomeGroupKeyHolder> implements Unbinder {
  protected T target;

  private View containerView;

  public HomeGroupKeyHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.name = finder.findRequiredViewAsType(source, R.id.itemHomeGroupKeyName, "field 'name'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.itemHomeGroupKeyType, "field 'type'", TextView.class);
    target.password = finder.findRequiredViewAsType(source, R.id.textViewPasswordHsowAndHide, "field 'password'", TextViewPasswordHideAndShow.class);
    // The container is bound for its click only and no holder field receives it, so containerView
    // keeps the reference that unbind needs.
    view = finder.findRequiredView(source, 2131296437, "method 'onContainerClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContainerClick(v);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.type = null;
    target.password = null;

    // Removing the listener frees the view from the anonymous listener that captures target.
    containerView.setOnClickListener(null);
    containerView = null;

    this.target = null;
  }
}

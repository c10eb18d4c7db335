/*
 * Binds a home group row's logo letter, title, subtitle, expand toggle and nested key list into a
 * GroupHolder. Taps on the expand toggle and on a detail area go to the holder's handlers, which
 * receive the clicked view. Unbind clears those fields and detaches both listeners, and it may run
 * only once per binder.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.widgets.views.ExpandableRecyclerView;
import com.dalbevik.keepitsafe.app.ui.widgets.views.RotatingCheckboxDrawable;
import com.dalbevik.keepitsafe.app.ui.widgets.views.RoundedLetterView;

public class GroupHolderUnbinder<T extends HomeGroupsAdapter.GroupHolder> implements Unbinder {
  protected T target;

  private View expandView;

  private View detailView;

  public GroupHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.letter = finder.findRequiredViewAsType(source, R.id.itemHomeGroupLogo, "field 'letter'", RoundedLetterView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.itemHomeGroupTitle, "field 'title'", TextView.class);
    target.subtitle = finder.findRequiredViewAsType(source, R.id.itemHomeGroupSubTitle, "field 'subtitle'", TextView.class);
    // The expand view is both a typed field and a click source, so it is looked up once, cast, and
    // its raw view stored for unbind.
    view = finder.findRequiredView(source, R.id.itemHomeGroupExpandView, "field 'expand' and method 'onExpandViewClick'");
    target.expand = finder.castView(view, R.id.itemHomeGroupExpandView, "field 'expand'", RotatingCheckboxDrawable.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandViewClick(v);
      }
    });
    target.rVKeys = finder.findRequiredViewAsType(source, 2131296507, "field 'rVKeys'", ExpandableRecyclerView.class);
    // This view has no field on the holder; detailView keeps it only so that its listener can be
    // removed later.
    view = finder.findRequiredView(source, 2131296438, "method 'onHomeGroupItemDetailClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeGroupItemDetailClick(v);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.letter = null;
    target.title = null;
    target.subtitle = null;
    target.expand = null;
    target.rVKeys = null;

    // Detaching the listeners releases the anonymous classes' hold on the holder.
    expandView.setOnClickListener(null);
    expandView = null;
    detailView.setOnClickListener(null);
    detailView = null;

    this.target = null;
  }
}

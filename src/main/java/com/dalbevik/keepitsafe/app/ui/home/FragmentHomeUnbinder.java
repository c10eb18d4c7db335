/*
 * Binds the home fragment's views into its fields and wires three click targets to the fragment's
 * handlers: the overlay and the two create buttons. The clicked views are also kept in this
 * binder, so unbind can detach their listeners after clearing the fragment's references. The
 * constructor binds everything at once, and unbind may run only once per binder.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class FragmentHomeUnbinder<T extends FragmentHome> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the overlay's click listener, since the fragment's own field is
   * nulled before that.
   */
  private View fabOverlayView;

  private View createGroupView;

  private View createKeyView;

  /**
   * target is final because the anonymous listeners below capture it and call its handlers.
   */
  public FragmentHomeUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tVFrgHomeGroupsEmpty = finder.findRequiredViewAsType(source, R.id.textViewFragmentHomeGroupsEmpty, "field 'tVFrgHomeGroupsEmpty'", TextView.class);
    target.pBFrgHomeProgress = finder.findRequiredViewAsType(source, R.id.progressBarFragmentHomeProgress, "field 'pBFrgHomeProgress'", ProgressBar.class);
    target.rVFrgHomeList = finder.findRequiredViewAsType(source, 2131296507, "field 'rVFrgHomeList'", RecyclerView.class);
    // The view is fetched once and used twice: it is cast into the typed field and given a click
    // listener. The description names both uses, so an error about a missing view reports both.
    view = finder.findRequiredView(source, R.id.frameLayoutFragmentHomeFabOverlay, "field 'fLFrgHomeFabOverlay' and method 'onFabOverlayClick'");
    target.fLFrgHomeFabOverlay = finder.castView(view, R.id.frameLayoutFragmentHomeFabOverlay, "field 'fLFrgHomeFabOverlay'", FrameLayout.class);
    fabOverlayView = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled after the
    // last one, so a fast double tap runs onFabOverlayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabOverlayClick();
      }
    });
    target.FABMenu = finder.findRequiredViewAsType(source, R.id.FABFragmentHomeMenu, "field 'FABMenu'", FloatingActionsMenu.class);
    view = finder.findRequiredView(source, R.id.FABFragmentHomeCreateGroup, "field 'FABFrgHomeCreateGroup' and method 'onCreateGroupClick'");
    target.FABFrgHomeCreateGroup = finder.castView(view, R.id.FABFragmentHomeCreateGroup, "field 'FABFrgHomeCreateGroup'", FloatingActionButton.class);
    createGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateGroupClick();
      }
    });
    view = finder.findRequiredView(source, R.id.FABFragmentHomeCreateKey, "field 'FABFrgHomeCreateKey' and method 'onCreateKey'");
    target.FABFrgHomeCreateKey = finder.castView(view, R.id.FABFragmentHomeCreateKey, "field 'FABFrgHomeCreateKey'", FloatingActionButton.class);
    createKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateKey();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Listeners are detached after the fields are cleared, so none of the three views still holds
    // the fragment through its anonymous listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tVFrgHomeGroupsEmpty = null;
    target.pBFrgHomeProgress = null;
    target.rVFrgHomeList = null;
    target.fLFrgHomeFabOverlay = null;
    target.FABMenu = null;
    target.FABFrgHomeCreateGroup = null;
    target.FABFrgHomeCreateKey = null;

    fabOverlayView.setOnClickListener(null);
    fabOverlayView = null;
    createGroupView.setOnClickListener(null);
    createGroupView = null;
    createKeyView.setOnClickListener(null);
    createKeyView = null;

    // Nulling target last is what makes a repeated unbind throw.
    this.target = null;
  }
}

/*
 * Binds the home activity's toolbar, navigation drawer layout and navigation view into the
 * activity's fields, and clears those fields again on unbind.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;
import com.google.android.material.navigation.NavigationView;

public class ActivityHomeUnbinder<T extends ActivityHome> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails through the Finder if its view is absent from source, so the layout must
   * contain all three ids.
   */
  public ActivityHomeUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.navigationViewDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.navigationView = finder.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mDrawerLayout = null;
    target.navigationView = null;

    this.target = null;
  }
}

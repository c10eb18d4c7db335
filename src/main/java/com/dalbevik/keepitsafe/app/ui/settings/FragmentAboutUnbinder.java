/*
 * Looks up the required version TextView of a FragmentAbout by id into its field; unbind nulls
 * that field and the target, so a second unbind throws IllegalStateException.
 */
package com.dalbevik.keepitsafe.app.ui.settings;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;

public class FragmentAboutUnbinder<T extends FragmentAbout> implements Unbinder {
  protected T target;

  public FragmentAboutUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tVFrgAboutVersion = finder.findRequiredViewAsType(source, R.id.tVFrgAboutVersion, "field 'tVFrgAboutVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tVFrgAboutVersion = null;

    this.target = null;
  }
}

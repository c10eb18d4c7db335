/*
 * Lets ButterKnife bind FrgColorPickerDialog by returning a ColorPickerDialogUnbinder, whose
 * constructor does the view lookup.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FrgColorPickerDialog_ViewBinder implements ViewBinder<FrgColorPickerDialog> {
  @Override
  public Unbinder bind(Finder finder, FrgColorPickerDialog target, Object source) {
    return new ColorPickerDialogUnbinder<>(target, finder, source);
  }
}

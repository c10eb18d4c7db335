/*
 * Fills the dialog's picker field with the LobsterPicker whose id is picker, and nulls the field
 * again on unbind; FrgColorPickerDialog_ViewBinder creates one per bind.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;
import com.larswerkman.lobsterpicker.LobsterPicker;

public class ColorPickerDialogUnbinder<T extends FrgColorPickerDialog> implements Unbinder {
  protected T target;

  public ColorPickerDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or has the wrong type.
    target.picker = finder.findRequiredViewAsType(source, R.id.picker, "field 'picker'", LobsterPicker.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picker = null;

    this.target = null;
  }
}

package com.dalbevik.keepitsafe.app.ui.reorder;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-only reorder callback: moves go to the listener, and swipes are ignored.
 */
public class ItemMoveCallback extends ItemTouchHelper.f {
  private final ItemMoveListener moveListener;

  public ItemMoveCallback(ItemMoveListener moveListener) {
    this.moveListener = moveListener;
  }

  @Override
  public boolean b(final RecyclerView recyclerView, final RecyclerView.d0 source,
      final RecyclerView.d0 target) {
    // Every step is reported and accepted, so the listener must reorder its own data to match.
    moveListener.onItemMove(source.f(), target.f());
    return true;
  }

  @Override
  public boolean c() {
    return true;
  }

  @Override
  public boolean b() {
    return false;
  }

  /**
   * Intentionally empty; this callback accepts no swipe.
   */
  @Override
  public void b(final RecyclerView.d0 source, final int swipe) {
    // Do nothing
  }

  @Override
  public int c(final RecyclerView recyclerView, final RecyclerView.d0 source) {
    // Flags: up/down (3) and start/end (48)
    return ItemTouchHelper.f.d(3, 48);
  }
}

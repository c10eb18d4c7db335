/*
 * Adapts ItemTouchHelper to a plain move listener. A long press on a row starts a drag, and each
 * step of the drag reports the source and target adapter positions to the ItemMoveListener.
 * Swiping is turned off.
 */
package com.dalbevik.keepitsafe.app.ui.reorder;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
  private final ItemMoveListener moveListener;

  public ItemMoveCallback(ItemMoveListener moveListener) {
    this.moveListener = moveListener;
  }

  @Override
  public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source,
      final RecyclerView.ViewHolder target) {
    // Returning true tells ItemTouchHelper the move has been applied, and it keeps dragging from
    // the new position, so the listener must reorder its data straight away.
    moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return true;
  }

  /**
   * Swipe is disabled, so onSwiped below is never reached through a swipe.
   */
  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public void onSwiped(final RecyclerView.ViewHolder source, final int swipe) {
    // Do nothing
  }

  @Override
  public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder source) {
    // Flags: up/down (3) and start/end (48)
    return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
  }
}

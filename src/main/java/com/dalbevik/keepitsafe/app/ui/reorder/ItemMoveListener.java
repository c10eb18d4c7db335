/*
 * Receives the adapter positions of a row that has been dragged from one place to another.
 */
package com.dalbevik.keepitsafe.app.ui.reorder;

public interface ItemMoveListener {

  void onItemMove(int fromPosition, int toPosition);
}

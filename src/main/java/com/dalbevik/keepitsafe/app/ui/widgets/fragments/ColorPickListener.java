/*
 * Callback that receives the color picked in the color picker dialog.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.fragments;

public interface ColorPickListener {
	void onColorSelected(int color);
}

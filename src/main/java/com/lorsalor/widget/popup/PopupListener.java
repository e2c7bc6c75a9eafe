/*
 * Callback for a ListPopup row tap; which is the zero-based index of the tapped item.
 */
package com.lorsalor.widget.popup;

/**
 * Told which row of a ListPopup was tapped.
 */
public interface PopupListener {
	void onItemSelected(int which);
}

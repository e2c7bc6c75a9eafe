/*
 * Turns a popup choice from BookMenuPanel's menu into a call on that panel: 0 copies, 1 shares, 2
 * opens the browser and 3 shows details, while any other value does nothing.
 */
package com.lorsalor.book.view;

import com.lorsalor.widget.popup.PopupListener;

class MenuActionListener implements PopupListener {
	final BookMenuPanel owner;

	MenuActionListener(BookMenuPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int which) {
		if (which == 0)
			owner.copyText();
		else if (which == 1)
			owner.shareText();
		else if (which == 2)
			owner.openInBrowser();
		else if (which == 3)
			owner.showDetails();

	}
}

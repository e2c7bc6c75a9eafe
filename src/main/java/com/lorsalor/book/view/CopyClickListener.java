/*
 * Copies the String tag of a tapped view to the clipboard and shows a confirmation toast.
 */
package com.lorsalor.book.view;

import android.view.View;

import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.util.ClipboardHelper;
import com.lorsalor.play.util.ToastHelper;

class CopyClickListener implements View.OnClickListener {
	final IdiomItemView owner;

	CopyClickListener(IdiomItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Views without a String tag are ignored, so nothing is copied and no toast appears.
		Object tag = v.getTag();
		if ((tag == null) || (!(tag instanceof String))) {
			return;
		}
		String value = (String) tag;
		ClipboardHelper.copy(v.getContext(), value);
		ToastHelper.show(v.getContext(), R.string.copied);
	}
}

/*
 * Calls confirm() on the builder's model for any click; the button index is ignored.
 */
package com.lorsalor.dialog;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialogBuilder owner;

	ConfirmClickListener(ConfirmDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.model.confirm();
	}
}

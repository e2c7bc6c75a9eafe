/*
 * Calls confirm() on the builder's model for any click, just as ConfirmClickListener does; the
 * button index is ignored.
 */
package com.lorsalor.dialog;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialogBuilder owner;

	RetryClickListener(ConfirmDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.model.confirm();
	}
}

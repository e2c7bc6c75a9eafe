/*
 * Builds the install prompt for a DialogModel. A model that is already confirmed proceeds at once
 * and no dialog is made. Otherwise a dialog is built with the model's name in the prompt message
 * or in the retry message, and its listener confirms the model.
 */
package com.lorsalor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.lorsalor.dictionary.prompt.DialogModel;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.widget.dialog.DialogFactory;

public class ConfirmDialogBuilder {
	private Context context;
	DialogModel model;

	public ConfirmDialogBuilder(Context context, DialogModel model) {
		this.context = context;
		this.model = model;
	}

	public Dialog build() {
		Dialog dialog = null;
		// In this case build returns null, so callers must handle a missing dialog.
		if (model.isConfirmed()) {
			model.proceed();
		} else {
			// The retry text is chosen when the model reports a retry; the listeners of both
			// variants call confirm().
			if (!model.isRetry()) {
				dialog = DialogFactory.create(
						context,
						0,
						null,
						context.getString(R.string.install_prompt, model.getName()), Gravity.CENTER,
						context.getString(R.string.ok),
						context.getString(R.string.cancel), new ConfirmClickListener(
								this), null);
			} else {
				dialog = DialogFactory.create(
						context,
						0,
						null,
						context.getString(R.string.install_retry, model.getName()), Gravity.CENTER,
						context.getString(R.string.ok),
						context.getString(R.string.cancel), new RetryClickListener(
								this), null);
			}
		}

		return dialog;
	}
}

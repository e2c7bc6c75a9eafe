package com.lorsalor.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lorsalor.dictionary.prompt.DialogModel;
import com.lorsalor.widget.dialog.DialogFactory;

public class ConfirmDialogBuilder {
	private Context context;
	DialogModel model;

	public ConfirmDialogBuilder(Context context, DialogModel model) {
		this.context = context;
		this.model = model;
	}

	/**
	 * Returns null when the model is already confirmed, and proceeds right away in that case.
	 * Otherwise it picks the first-time or retry prompt.
	 */
	public Dialog build() {
		Dialog dialog = null;
		if (model.isConfirmed()) {
			model.proceed();
		} else {
			if (!model.isRetry()) {
				// Both prompts use the model's name as the format argument. Both use a listener
				// that only calls confirm().
				dialog = DialogFactory.create(
						context,
						0,
						null,
						context.getString(2131230868,
								new Object[] { model.getName() }), 17,
						context.getString(2131230794),
						context.getString(2131230795), new ConfirmClickListener(
								this), null);
			} else {
				dialog = DialogFactory.create(
						context,
						0,
						null,
						context.getString(2131230869,
								new Object[] { model.getName() }), 17,
						context.getString(2131230794),
						context.getString(2131230795), new RetryClickListener(
								this), null);
			}
		}

		return dialog;
	}
}

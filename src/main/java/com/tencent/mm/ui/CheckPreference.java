/*
 * A preference row built from a normal list-item layout with a right-hand choice widget whose
 * check mark can be shown or hidden. onBindView keeps the title, summary and check views of the
 * latest bind and applies the stored check visibility to the check view. setCheckVisible, setTitle
 * and setSummary each store their value first, then update the bound view if there is one, so a
 * change is shown now and also survives a later rebind.
 */
package com.tencent.mm.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CheckPreference extends Preference {

	public CheckPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CheckPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.mm_listitem_normal);
		setWidgetLayoutResource(R.layout.mm_listitem_right_choice_pref);
	}

	private TextView titleView;
	private TextView summaryView;
	private View checkView;
	/**
	 * Starts VISIBLE, so the check shows until setCheckVisible(false) is called.
	 */
	private int checkVisibility = View.VISIBLE;

	public void setCheckVisible(boolean visible) {
		// Kept for later binds; INVISIBLE keeps the space the check occupies.
		checkVisibility = visible ? View.VISIBLE : View.INVISIBLE;
		if (checkView != null) {
			checkView.setVisibility(checkVisibility);
		}
	}

	@Override
	protected final void onBindView(View view) {
		super.onBindView(view);
		// Views from the latest bind are kept; setTitle and setSummary also write to them directly
		// once a view is bound.
		titleView = (TextView) view.findViewById(android.R.id.title);
		summaryView = (TextView) view.findViewById(android.R.id.summary);
		checkView = view.findViewById(R.id.choice_cb);
		// The widget layout must contain choice_cb; no null check is made before applying the
		// stored visibility.
		checkView.setVisibility(checkVisibility);

	}
	
	@Override
	protected final View onCreateView(ViewGroup parent) {
		return super.onCreateView(parent);
	}

	@Override
	public void setSummary(CharSequence summary) {
		// super stores the summary, so a later bind shows it even if no view is bound yet.
		super.setSummary(summary);
		if (summaryView != null) {
			summaryView.setText(summary);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

}

/*
 * A preference row using the normal list-item layout and the icon-arrow widget layout, with its
 * summary always made visible. onBindView keeps the title and summary views of the latest bind.
 * setTitle and setSummary store their value through super first, then update those views if a row
 * is bound.
 */
package com.tencent.mm.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LabelPreference extends Preference {

	

	public LabelPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LabelPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.mm_listitem_normal);
		setWidgetLayoutResource(R.layout.mm_listitem_right_iconarrow_pref);
	}

	private TextView titleView;
	private TextView summaryView;

	@Override
	protected final void onBindView(View view) {
		super.onBindView(view);
		// Once bound, setTitle and setSummary also write to these views directly.
		titleView = (TextView) view.findViewById(android.R.id.title);
		summaryView = (TextView) view.findViewById(android.R.id.summary);
		// The summary is shown on every bind, even if empty; the layout must contain
		// android.R.id.summary.
		summaryView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final View onCreateView(ViewGroup parent) {
		return super.onCreateView(parent);
	}

	@Override
	public void setSummary(CharSequence summary) {
		// super keeps the value, so a row bound later shows it as well.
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

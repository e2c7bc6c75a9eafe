/*
 * A preference row with a label header, a right-hand arrow or icon image and an optional divider
 * line. onCreateView empties the pref_text container and inflates the icon-arrow label layout into
 * it. onBindView then pushes the stored fields (minimum height, label text and visibility, divider
 * visibility, bitmap, resource id, layout params, icon visibility) onto the views it finds.
 * setIcon records a resource id, and it also updates the arrow at once if a row is bound.
 */
package com.tencent.mm.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class IconPreference extends Preference {

	public IconPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.mm_listitem_normal);
		setWidgetLayoutResource(R.layout.mm_listitem_right_iconarrow_pref);
	}

	@Override
	protected final void onBindView(View view) {
		super.onBindView(view);
		// The row may be a new one, so arrow and divider are looked up again below.
		iconView = null;
		dividerView = null;

		// The row layout decides the branch: with a pref_icon view only the drawable field is
		// shown, otherwise the label and divider are set up.
		ImageView icon = (ImageView) view.findViewById(R.id.pref_icon);
		if (icon == null) {
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.prefs_main);
			// -1 means no minimum height was set, so the layout keeps its own.
			if (minHeight != -1) {
				layout.setMinimumHeight(minHeight);
			}
			TextView header = (TextView) view.findViewById(R.id.pref_icon_header);
			if (header != null) {
				header.setVisibility(textVisibility);
				header.setText(labelText);
			}
			
			// Arrow and divider views are found on the row being bound.
			if (iconView == null) {
				iconView = (ImageView) view.findViewById(R.id.pref_arrow);
			}

			if (dividerView == null) {
				dividerView = view.findViewById(R.id.pref_line);
			}
			// Without pref_icon, the row must contain pref_line; it is used without a null check.
			dividerView.setVisibility(dividerVisibility);
			
			if (iconBitmap != null) {
				iconView.setImageBitmap(iconBitmap);
			}

		} else {
			icon.setImageDrawable(this.icon);
			// A null drawable hides the icon with GONE, so it takes no space.
			if (this.icon == null) {
				icon.setVisibility(View.GONE);
			}
		}

		// In the pref_icon branch nothing was looked up yet, so both views are found here.
		if (iconView == null) {
			iconView = (ImageView) view.findViewById(R.id.pref_arrow);
		}

		if (dividerView == null) {
			dividerView = view.findViewById(R.id.pref_line);
		}

		iconView.setVisibility(iconVisibility);
		if (iconLayoutParams != null) {
			iconView.setLayoutParams(iconLayoutParams);
		}
		
		// This runs after the bitmap, so a set resource id wins; setIcon(r) clears the bitmap and
		// sets iconResId to r, so only r is shown.
		if (iconResId != -1) {
			iconView.setImageResource(iconResId);
		}
	}

	private ImageView iconView;
	private Bitmap iconBitmap = null;
	/**
	 * -1 means no resource id; the bound image is left as is.
	 */
	private int iconResId = -1;
	private RelativeLayout.LayoutParams iconLayoutParams;
	/**
	 * Defaults to GONE, so the arrow stays hidden until setIcon makes it VISIBLE.
	 */
	private int iconVisibility = View.GONE;

	private int dividerVisibility = View.GONE;
	private View dividerView = null;
	private int minHeight = -1;
	
	private String labelText = "";
	private int textVisibility = View.GONE;
	
	private int iconSize = -1;

	@Override
	protected final View onCreateView(ViewGroup parent) {
		View pref = super.onCreateView(parent);
		// The base row must contain pref_text; its children are replaced by the label layout.
		ViewGroup widgetParent = (ViewGroup) pref.findViewById(R.id.pref_text);
		widgetParent.removeAllViews();
		View.inflate(getContext(), R.layout.mm_listitem_iconarrow_label_pref, widgetParent);

		return pref;
	}

	private Drawable icon;

	@Override
	public final void setIcon(int resid) {
		iconResId = resid;
		iconBitmap = null;
		iconVisibility = View.VISIBLE;
		if (iconView != null) {
			iconView.setImageResource(resid);
			iconView.setVisibility(iconVisibility);
		}
	}

}

/*
 * Lists every id of the page index in order, looks up each id's dictionary entry when its row is
 * drawn, and numbers the rows from 1.
 */
package com.lorsalor.book.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsalor.dictionary.db.WordEntry;
import com.lorsalor.dictionary.ids.WordIdList;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LayoutHelper;

class IdiomListAdapter extends BaseAdapter {
	final IdiomPickerPage owner;
	private WordIdList dataSource;
	
	public IdiomListAdapter(IdiomPickerPage owner) {
		super();
		this.owner = owner;
		// Row count and ids both come from this list, so row n stands for page n.
		this.dataSource = FontPrefs.getPageIndex();
	}

	/**
	 * Returns the boxed id at the position; IdiomPickerPage reads it back through
	 * getItemAtPosition.
	 */
	public Integer getItemAt(int position) {
		return dataSource.idAt(position);
	}
	
	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the word id itself, not the position.
		return dataSource.idAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so both branches below must set visibility again.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.idiom_view, null);
		}

		TextView titleView = (TextView) convertView
				.findViewById(R.id.item_title);
		TextView numberView = (TextView) convertView
				.findViewById(R.id.item_number);

		WordEntry entry = FontPrefs.getDictionary().findById(getItemAt(position), 2);
		// An id with no dictionary entry leaves an invisible row that still holds its place in the
		// list.
		if (entry == null) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			titleView.setText(entry.getTitle());
			// Numbers follow list position, so the first row shows 1.
			numberView.setText(String.valueOf(position + 1));
			LayoutHelper.apply(convertView);
		}

		return convertView;
	}
	
}

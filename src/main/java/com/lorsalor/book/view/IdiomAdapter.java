/*
 * Adapts a WordIdList to a list of IdiomItemView rows, each showing the idiom whose id sits at
 * that row's position, and forwards row taps to an optional SelectionListener.
 */
package com.lorsalor.book.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorsalor.dictionary.ids.WordIdList;

public class IdiomAdapter extends BaseAdapter {
	private WordIdList idioms;
	private SelectionListener listener;

	public IdiomAdapter(WordIdList dataSource) {
		this.idioms = dataSource;
	}

	public int getIdiomId(int position) {
		return this.idioms.idAt(position);
	}

	/**
	 * IdiomItemView calls this when its row is tapped; nothing happens until a listener is set.
	 */
	void dispatchItem(IdiomItemView item) {
		if (this.listener != null)
			this.listener.onSelected(item);
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	public Integer getIdiom(int position) {
		return this.idioms.idAt(position);
	}

	@Override
	public int getCount() {
		return this.idioms.size();
	}

	@Override
	public Object getItem(int position) {
		return getIdiom(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, not idiom ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		// A new row is built only when no view is recycled; its IdiomItemView travels in the
		// view's tag and is refilled below for the new position.
		if (convertView == null) {
			IdiomItemView item = new IdiomItemView(container.getContext(), this);
			convertView = item.getRoot();
			convertView.setTag(item);
		}

		IdiomItemView item = (IdiomItemView) convertView.getTag();
		item.showIdiom(getIdiom(position).intValue());
		return convertView;
	}
}

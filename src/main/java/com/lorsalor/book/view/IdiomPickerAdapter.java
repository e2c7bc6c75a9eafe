/*
 * Backs the bookmark picker list with one ReviewItem per bookmark, read once from FontPrefs when
 * the adapter is built. Rows are recycled with a ReviewItemHolder kept in each view's tag and
 * rebound on every getView.
 */
package com.lorsalor.book.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorsalor.game.model.Bookmark;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.util.FontPrefs;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class IdiomPickerAdapter extends BaseAdapter {
	final IdiomPickerActivity host;
	private List items;
	private LayoutInflater inflater;

	public IdiomPickerAdapter(IdiomPickerActivity host, Context context) {
		this.host = host;
		this.items = loadItems();
		this.inflater = LayoutInflater.from(context);
	}

	private List loadItems() {
		List bookmarks = FontPrefs.getBookmarks().getEntries();
		// This list is a snapshot: bookmarks added to the store later appear only once a new
		// adapter is built.
		List list = new Vector(bookmarks.size());
		Iterator it = bookmarks.iterator();
		Bookmark item;
		while(it.hasNext()){
			item = (Bookmark) it.next();
			list.add(new ReviewItem(host, item));
		}
		return list;
	}

	public ReviewItem getItemAt(int position) {
		return (ReviewItem) this.items.get(position);
	}

	public void removeItem(ReviewItem item) {
		// The list is redrawn only when the item was actually present.
		if (this.items.remove(item))
			notifyDataSetChanged();
	}

	public void setAllCollapsed(boolean collapsed) {
		ReviewItem item;
		boolean revealed = false;
		Iterator it = this.items.iterator();
		while (it.hasNext()) {
			item = (ReviewItem) it.next();
			// Every item is collapsed whatever the argument is. The argument only decides whether
			// a redraw follows, and one happens only if at least one item was revealed, so a list
			// that is already collapsed is not redrawn.
			if (!revealed) {
				revealed = item.isRevealed();
			}
			item.setRevealed(false);
		}
		if (collapsed && revealed) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.bookmark_row, null);
		}

		Object tag = view.getTag();
		ReviewItemHolder holder = null;
		// A recycled view keeps its holder, so each view gets a holder only once.
		if (tag != null) {
			holder = (ReviewItemHolder) tag;
		}

		if (holder == null) {
			holder = new ReviewItemHolder(host, view);
			view.setTag(holder);
		}

		holder.bind(getItemAt(position));
		return view;
	}
}

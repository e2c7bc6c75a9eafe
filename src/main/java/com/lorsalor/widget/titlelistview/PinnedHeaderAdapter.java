package com.lorsalor.widget.titlelistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Helps implement a non-scrolling header on top of the
 * {@link TitleListView#setPinnedHeaderView(View)} list.
 */
public class PinnedHeaderAdapter extends BaseAdapter implements WrapperListAdapter {

	/**
	 * The adapter that provides the data.
	 */
	private final ListAdapter dataAdapter;

	/**
	 * The view for the pinned title. This header has no associated data, we
	 * just leave whatever's inside there as is.
	 */
	private final View headerView;

	/**
	 * Creates a new pinned header adapter.
	 * 
	 * @param headerView
	 *            The header view, or {@code null} for none.
	 * @param dataAdapter
	 *            The adapter that provides the data.
	 */
	public PinnedHeaderAdapter(View headerView, ListAdapter dataAdapter) {
		// Either argument may be null: no header gives zero header rows, no data adapter gives a
		// list holding only the header.
		this.headerView = headerView;
		this.dataAdapter = dataAdapter;
	}

	/**
	 * Gets the number of headers.
	 * 
	 * @return The number of headers this adapter provides.
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getHeaderCount() {
		return this.headerView == null ? 0 : 1;
	}

	/**
	 * Returns {@code false}.
	 * 
	 * @see android.widget.ListAdapter#areAllItemsEnabled()
	 */
	public boolean areAllItemsEnabled() {
		// Always false because the header row is never enabled.
		return false;
	}

	/**
	 * Gets the number of footers.
	 * 
	 * @return The number of footers.
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getFooterCount() {
		return 0;
	}

	/**
	 * Gets the total number of items in the list.
	 * 
	 * @return The number of items in the list.
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getCount() {
		// Header, data and footer rows added up; e.g. a header and 5 data items give 6.
		return this.dataAdapter != null ? getFooterCount() + getHeaderCount() + this.dataAdapter.getCount()
				: getFooterCount() + getHeaderCount();
	}

	/**
	 * Delegates to the data adapter.
	 * 
	 * @param position
	 *            The item position.
	 * @return The item at {@code position}.
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public Object getItem(int position) {
		int headerCount = getHeaderCount();
		if (position < headerCount) {
			// The header row's item is whatever tag the header view carries.
			return this.headerView.getTag();
		}

		int offset = position - headerCount;
		// Positions past the data return null instead of delegating.
		return this.dataAdapter != null && offset < this.dataAdapter.getCount() ? this.dataAdapter.getItem(offset)
				: null;
	}

	/**
	 * Delegates to the data adapter.
	 * 
	 * @param position
	 *            The position of the item.
	 * @return The item id.
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		int headerCount = getHeaderCount();
		if (this.dataAdapter == null || position < headerCount) {
			// Header and out-of-range positions report id -1.
			return -1L;
		}

		int offset = position - headerCount;
		return offset < this.dataAdapter.getCount() ? this.dataAdapter.getItemId(offset) : -1L;
	}

	/**
	 * Delegates to the data adapter; headers and positions outside the data
	 * get -103.
	 * 
	 * @param position
	 *            The position of the item.
	 * @return The view type for the item at {@code position}.
	 * @see android.widget.ListAdapter#getItemViewType(int)
	 */
	public int getItemViewType(int position) {
		int headerCount = getHeaderCount();
		if (this.dataAdapter == null || position < headerCount) {
			// A negative type keeps ListView's recycler from reusing the header view as a data
			// row, or a data row as the header.
			return -103;
		}

		int offset = position - headerCount;
		return offset < this.dataAdapter.getCount() ? this.dataAdapter.getItemViewType(offset)
				: -103;
	}

	/**
	 * Returns the view for headers or delegates to the data adapter. If the
	 * position is to show a header, {@code convertView} is ignored.
	 * 
	 * @param position
	 *            The position of the item.
	 * @param convertView
	 *            The old view to reuse, if possible.
	 * @param parent
	 *            The parent of this view.
	 * @return The view for {@code convertView}.
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		int headerCount = getHeaderCount();
		if (position < headerCount) {
			// The same header instance is returned every time, so convertView is never used for
			// it.
			return this.headerView;
		}

		int offset = position - headerCount;

		// offset is the position in the data adapter
		return this.dataAdapter != null && offset < this.dataAdapter.getCount() ? this.dataAdapter.getView(offset,
				convertView, parent) : null;
	}

	/**
	 * Returns the data adapter's view type count + 1.
	 * 
	 * @see android.widget.ListAdapter#getViewTypeCount()
	 */
	public int getViewTypeCount() {
		return this.dataAdapter != null ? this.dataAdapter.getViewTypeCount() + 1 : 1;
	}

	/**
	 * Returns the adapter being wrapped by this class.
	 * 
	 * @return The adapter being wrapped.
	 * @see android.widget.WrapperListAdapter#getWrappedAdapter()
	 */
	public ListAdapter getWrappedAdapter() {
		return this.dataAdapter;
	}

	/**
	 * Delegates to the data adapter.
	 * 
	 * @return {@code true} if the data adapter has stable ids.
	 * @see android.widget.ListAdapter#hasStableIds()
	 */
	public boolean hasStableIds() {
		return this.dataAdapter != null ? this.dataAdapter.hasStableIds() : false;
	}

	/**
	 * Returns {@code true} if the data adapter is {@code null} or empty and no
	 * header exists.
	 * 
	 * @see android.widget.Adapter#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		// Not empty while a header exists, even with no data.
		return (this.dataAdapter == null || this.dataAdapter.isEmpty()) && getHeaderCount() == 0;
	}

	/**
	 * Returns {@code false} for header views or delegates to the data adapter.
	 * 
	 * @see android.widget.Adapter#isEnabled(int)
	 */
	public boolean isEnabled(int position) {
		int headerCount = getHeaderCount();
		if (position < headerCount) {
			return false;
		}

		int offset = position - headerCount;
		// Positions past the data, or any position without a data adapter, count as enabled.
		return this.dataAdapter == null || offset >= this.dataAdapter.getCount() ? true : this.dataAdapter
				.isEnabled(offset);
	}

	/**
	 * Delegates to the data adapter.
	 * 
	 * @param dataSetObserver
	 *            The data set observer.
	 * @see android.widget.Adapter#registerDataSetObserver(android.database.DataSetObserver)
	 */
	public void registerDataSetObserver(DataSetObserver dataSetObserver) {
		// Only the data adapter notifies; with none the observer is dropped, and header changes
		// never notify.
		if (this.dataAdapter != null) {
			this.dataAdapter.registerDataSetObserver(dataSetObserver);
		}
	}

	/**
	 * Delegates to the data adapter.
	 * 
	 * @param dataSetObserver
	 *            The data set observer.
	 * @see android.widget.Adapter#unregisterDataSetObserver(android.database.DataSetObserver)
	 */
	public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		if (this.dataAdapter != null) {
			this.dataAdapter.unregisterDataSetObserver(dataSetObserver);
		}
	}
}

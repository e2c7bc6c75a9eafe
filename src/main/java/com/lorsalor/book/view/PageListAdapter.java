/*
 * Supplies list rows for a page of word entries: first the entries, then any extra views the
 * caller added, then blank rows that pad the list up to a minimum row count read from preferences.
 * Word rows are recycled and show the entry's title and its place in the page index. Extra rows
 * are handed back as the stored views themselves and use a separate view type, so they are not
 * recycled as word rows. setItems replaces the words, and removeExtraView notifies the list
 * itself.
 */
package com.lorsalor.book.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsalor.dictionary.db.WordEntry;
import com.lorsalor.dictionary.ids.WordIdList;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LayoutHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * The adapter's own copy of the entries; null until setItems first receives a non-null list.
     */
    private ArrayList items;

    /**
     * Added after all other rows in getCount.
     */
    private int headerCount = 0;
    /**
     * Smallest row count reported, so a short page still fills the list with blank rows.
     */
    private int minCount;

    private ArrayList extraViews;

    public PageListAdapter(Activity activity) {
        this.minCount = FontPrefs.getMinRowCount(activity);
    }

    /**
     * Null for any position past the entries, which covers the extra-view and padding positions.
     */
    public WordEntry getItemAt(int position) {
        return (items != null && position < items.size())
                ? (WordEntry) items.get(position)
                : null;
    }

    public void addExtraView(View v) {
        addExtraView(v, null, false);
    }

    /**
     * Extra views keep the order in which they were added and appear in that order after the
     * entries. Nothing is notified here, so the caller refreshes the list if needed.
     */
    public void addExtraView(View v, Object tag, boolean selectable) {
        if (extraViews == null)
            extraViews = new ArrayList(2);

        extraViews.add(new ExtraView(v, tag, selectable));
    }

    /**
     * Copies values into the adapter's own list; the second argument decides whether the list is
     * notified. Null values with no list yet make the method return at once; otherwise, null or
     * empty values empty the list.
     */
    public void setItems(List values, boolean clear) {
        if (items == null) {
            if (values == null)
                return;
            items = new ArrayList(values.size());
        }

        items.clear();
        if (values != null && !values.isEmpty()) {
            items.addAll(values);
        }

        if (clear) {
            notifyDataSetChanged();
        }
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }
    
    public void removeExtraView(View v) {
        if (extraViews == null || extraViews.size() == 0)
            return;

        // Views are matched by identity. Only the first match is removed, and the loop ends right
        // after, so the iterator is not advanced past the change.
        for (Iterator i = extraViews.iterator(); i.hasNext();) {
            ExtraView e = (ExtraView)i.next();
            if (e.view == v) {
                extraViews.remove(e);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public boolean hasExtraView(View v) {
        if (extraViews == null || extraViews.size() == 0)
            return false;

        for (Iterator iterator = extraViews.iterator(); iterator.hasNext();) {
            ExtraView view = (ExtraView)iterator.next();
            if (view.view == v)
                return true;
        }
        
        return false;
    }

    public int getCount() {
        int extraCount = extraViews == null ? 0 : extraViews.size();
        // Example: 3 entries, 1 extra view and a minimum of 10 give 10 rows, with 0 to 2 as words,
        // 3 as the extra view and 4 to 9 blank.
        int count = (items == null ? 0 : items.size()) + extraCount;
        // Pad the list with empty rows up to the minimum row count
        if (count < minCount)
            count = minCount;

        return count + headerCount;
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        // Ids are row positions, not word ids.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int normalCount = items == null ? 0 : items.size();
        int extraCount = extraViews == null ? 0 : extraViews.size();

        View view = null;

        // Extra views sit in the band right after the entries; with 3 entries and 2 extras, that
        // is positions 3 and 4.
        if (position >= normalCount && position < normalCount + extraCount) {
            // The stored view is returned as is and convertView is ignored, so each extra view
            // serves as one row only.
            view = ((ExtraView)extraViews.get(position - normalCount)).view;

        } else {
            view = convertView;
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.idiom_view, null);
                view.setBackgroundResource(R.drawable.row_divider);
            }
            
            WordEntry entry = getItemAt(position);
            // Padding rows keep a row's height but show nothing.
            view.setVisibility(entry == null ? View.INVISIBLE : View.VISIBLE);

            if (entry != null) {
                TextView titleView = (TextView)view.findViewById(R.id.item_title);
                TextView numberView = (TextView)view.findViewById(R.id.item_number);
                
                WordIdList pageOffsets = FontPrefs.getPageIndex();
                // The number is the entry's place in the whole book, not in this page. An entry
                // not in the page index gets -1, and its number is hidden.
                int bookPosition = pageOffsets.indexOf(entry.getId());
                
                titleView.setText(entry.getTitle());
                numberView.setText(String.valueOf(bookPosition + 1));
                numberView.setVisibility(bookPosition < 0 ? View.INVISIBLE : View.VISIBLE);
                LayoutHelper.apply(view);
            }
        }

        return view;
    }

    @Override	
    public int getItemViewType (int position) {
        int normalCount = items == null ? 0 : items.size();
        int extraCount = extraViews == null ? 0 : extraViews.size();

        // Must use the same band as getView so that recycling keeps word rows and extra views
        // apart.
        return position >= normalCount && position < normalCount + extraCount
                ? 1
                : 0;
    }

    @Override
    public int getViewTypeCount() {
        // A list reads this once, when the adapter is set, so it stays 2 even before any extra view
        // is added; otherwise an extra view would be recycled as a word row.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Padding and extra rows also report enabled.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    
}

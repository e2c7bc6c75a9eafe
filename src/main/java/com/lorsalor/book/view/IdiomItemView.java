/*
 * Builds and fills one reusable list row that shows a dictionary entry for an idiom. showIdiom
 * clears the detail container, fetches the entry by id from the dictionary in FontPrefs, and
 * appends labeled blocks in a fixed order: headword, pinyin, meaning, synonyms, antonyms, xiehouyu
 * and riddle, skipping any field that is empty. A tap on the row itself goes to the adapter's
 * listener. A tap on a single labeled value copies it, while a tap on a split synonym or antonym
 * row looks the text up and opens its book page or a browser. The header shows an ad wall message,
 * and its visibility is reset on every showIdiom.
 */
package com.lorsalor.book.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalor.dictionary.db.WordEntry;
import com.lorsalor.game.ads.AdWallHelper;
import com.lorsalor.play.cnidioms.BrowserActivity;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.cnidioms.book.BookActivity;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LayoutHelper;
import com.lorsalor.play.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class IdiomItemView implements View.OnClickListener {
    /**
     * Package-visible because FavoriteClickListener opens the ad wall with it.
     */
    Activity activity;
    private IdiomAdapter adapter;
    private LinearLayout root;
    /**
     * A single CopyClickListener is shared by every value row that addLabeledRow creates; it
     * copies the row's String tag.
     */
    private View.OnClickListener childClickListener = new CopyClickListener(this);
    private WordEntry idiom;

    public IdiomItemView(Context context, IdiomAdapter adapter) {
        // The context must be an Activity, or the cast throws; it is later used to inflate rows,
        // read strings and start other screens.
        this.activity = ((Activity) context);
        this.adapter = adapter;
        View view = View.inflate(context, R.layout.idiom_item, null);
        this.root = ((LinearLayout) view);
        // The header is bound only once for each row view; later calls to showIdiom change only
        // its visibility.
        bindHeader(view.findViewById(R.id.header));
        this.root.setOnClickListener(this);
    }

    private void bindHeader(View headerView) {
        // The header's first child holds the ad wall message and opens the ad wall when tapped.
        View remarkView = ((ViewGroup) headerView).getChildAt(0);
        ((TextView) remarkView.findViewById(R.id.text)).setText(AdWallHelper.getBookMessage(this.activity));
        remarkView.setOnClickListener(new FavoriteClickListener(this));
    }

    /**
     * Adds a label and a single value row. A labelId of 0 or less hides the label.
     */
    private void addLabeledRow(LinearLayout parent, int labelId, String value) {
        View labeledView = View.inflate(this.activity, R.layout.labelled_block, null);
        TextView labelText = (TextView) labeledView.findViewById(R.id.label);
        if (labelId <= 0) {
            labelText.setVisibility(View.GONE);
        } else {
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(labelId);
        }
        LinearLayout container = (LinearLayout) labeledView.findViewById(R.id.rows);
        View itemView = View.inflate(this.activity, R.layout.value_row_single, null);
        // The value is kept in the tag for CopyClickListener, so these rows copy on tap instead of
        // going through this class's onClick.
        itemView.setOnClickListener(this.childClickListener);
        itemView.setTag(value);
        TextView valueText = (TextView) itemView.findViewById(R.id.text);
        View dotView = itemView.findViewById(R.id.dot);
        valueText.setText(value);
        // The dot marker is hidden because this block always holds exactly one value.
        dotView.setVisibility(View.GONE);
        container.addView(itemView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(labeledView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addHeadwordRow(LinearLayout parent, WordEntry entry) {
        String title = entry.getTitle();
        // TextUtils.isEmpty treats null and "" alike, so a missing field adds no block at all.
        if (!TextUtils.isEmpty(title)) {
            addLabeledRow(parent, R.string.label_headword, title);
        }
    }

    private void addItemRow(LinearLayout parent, String value, int layoutId) {
        View rowView = View.inflate(this.activity, layoutId, null);
        // Unlike the rows from addLabeledRow, these rows send taps to this.onClick, which looks up
        // the tag text in the dictionary.
        rowView.setOnClickListener(this);
        rowView.setTag(value);
        TextView rowText = (TextView) rowView.findViewById(R.id.text);
        rowText.setText(value);
        parent.addView(rowView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addPinyinRow(LinearLayout parent, WordEntry entry) {
        String pinyin = entry.getPinyin();
        if (!TextUtils.isEmpty(pinyin)) {
            addLabeledRow(parent, R.string.label_pinyin, pinyin);
        }
    }

    private void addMeaningRow(LinearLayout parent, WordEntry entry) {
        String meaning = entry.getMeaning();
        if (!TextUtils.isEmpty(meaning)) {
            addLabeledRow(parent, R.string.label_meaning, meaning);
        }
    }

    private void addSynonymRows(LinearLayout parent, WordEntry entry) {
        String synonyms = entry.getSynonyms();
        if (!TextUtils.isEmpty(synonyms)) {
            addSplitRows(parent, R.string.label_synonyms, synonyms);
        }
    }

    private void addAntonymRows(LinearLayout parent, WordEntry entry) {
        String antonyms = entry.getAntonyms();
        if (!TextUtils.isEmpty(antonyms)) {
            addSplitRows(parent, R.string.label_antonyms, antonyms);
        }
    }

    private void addXiehouyuRow(LinearLayout parent, WordEntry entry) {
        String xiehouyu = entry.getXiehouyu();
        if (!TextUtils.isEmpty(xiehouyu)) {
            addLabeledRow(parent, R.string.label_xiehouyu, xiehouyu);
        }
    }

    private void addRiddleRow(LinearLayout parent, WordEntry entry) {
        String riddle = entry.getRiddle();
        if (!TextUtils.isEmpty(riddle)) {
            addLabeledRow(parent, R.string.label_riddle, riddle);
        }
    }

    private void addSplitRows(LinearLayout parent, int labelId, String value) {
        // The separator comes from a string resource, and String.split treats it as a regular
        // expression.
        String separator = this.activity.getString(R.string.separator);
        String[] parts;
        // When the separator is absent the value stays a single part. split drops trailing empty
        // parts, so a value made only of separators gives zero parts and shows just the label.
        if (value.indexOf(separator) >= 0) {
            parts = value.split(separator);
        } else {
            parts = new String[]{value};
        }
        View labeledView = View.inflate(this.activity, R.layout.labelled_block, null);
        ((TextView) labeledView.findViewById(R.id.label)).setText(labelId);
        LinearLayout container = (LinearLayout) labeledView.findViewById(R.id.rows);
        // Layouts follow position: one part uses the single-row layout, three parts use first,
        // middle and last, and two parts use first and last with no middle.
        if (parts.length == 1) {
            addItemRow(container, parts[0], R.layout.value_row_single);
        } else {
            for (int i = 0; i < parts.length; i++) {
                if (i == 0) {
                    addItemRow(container, parts[i], R.layout.value_row_first);
                } else if (i == parts.length - 1) {
                    addItemRow(container, parts[i], R.layout.value_row_last);
                } else {
                    addItemRow(container, parts[i], R.layout.value_row_middle);
                }
            }
        }
        parent.addView(labeledView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null entry leaves the container empty; the order of the calls below is the order in which
     * the blocks appear.
     */
    private void bindIdiom(WordEntry entry) {
        this.idiom = entry;
        if (this.idiom != null) {
            LinearLayout detailContainer = (LinearLayout) this.root.findViewById(R.id.detail_container);
            addHeadwordRow(detailContainer, entry);
            addPinyinRow(detailContainer, entry);
            addMeaningRow(detailContainer, entry);
            addSynonymRows(detailContainer, entry);
            addAntonymRows(detailContainer, entry);
            addXiehouyuRow(detailContainer, entry);
            addRiddleRow(detailContainer, entry);
        }
    }

    /**
     * The header is hidden whenever getRandomCount is nonzero. At zero it is shown with its
     * progress view visible, and FavoriteClickListener hides that view after a tap.
     */
    private void updateAdWallHeader(View headerRoot) {
        if (AdWallHelper.getRandomCount(this.activity) != 0) {
            headerRoot.setVisibility(View.GONE);
        } else {
            headerRoot.setVisibility(View.VISIBLE);
            View progressView = headerRoot.findViewById(R.id.header_progress);
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
        }
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public void showIdiom(int idiomId) {
        // IdiomAdapter recycles rows, so clearing first keeps the previous idiom's blocks from
        // piling up under the new one.
        clear();
        this.idiom = FontPrefs.getDictionary().findById(idiomId, 4);
        bindIdiom(this.idiom);
        updateAdWallHeader(this.root.findViewById(R.id.header));
        LayoutHelper.apply(this.root);
    }

    public WordEntry getIdiom() {
        return this.idiom;
    }

    public void clear() {
        this.idiom = null;
        ((LinearLayout) this.root.findViewById(R.id.detail_container)).removeAllViews();
    }

    @Override
    public void onClick(View view) {
        // The row itself reports selection to the adapter. The only other views wired to this
        // listener are the split rows from addItemRow, each carrying its text as a String tag.
        if (view == this.root) {
            this.adapter.dispatchItem(this);
        } else {
            Object tag = view.getTag();
            if ((tag != null) && ((tag instanceof String))) {
                String value = (String) tag;
                // With no dictionary hit, the text opens in BrowserActivity at a URL built from
                // it; otherwise the first hit's book page opens. An encoding failure is only
                // printed, and nothing opens.
                List list = FontPrefs.getDictionary().search(value, 1, 1);
                if ((list == null) || (list.isEmpty())) {
                    try {
                        BrowserActivity.start(this.activity, UrlUtils.buildUrl(value), value);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    BookActivity.start(this.activity, ((WordEntry) list.get(0)).getId());
                }
            }
        }
    }
}

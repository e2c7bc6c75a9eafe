/*
 * Runs an IdiomLoader over the dictionary on every edit of the query and shows the result in a
 * PageListAdapter. When nothing matches, a message row is shown instead. Only the latest loader's
 * result is used. Tapping a result sets RESULT_OK with the idiom id and finishes, and a caller
 * such as BookActivity reads the "idiomId" extra.
 */
package com.lorsalor.play.cnidioms.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalor.book.view.IdiomLoader;
import com.lorsalor.book.view.PageListAdapter;
import com.lorsalor.book.view.ResultCallback;
import com.lorsalor.dictionary.db.WordEntry;
import com.lorsalor.play.app.BaseActivity;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LayoutHelper;

import java.util.List;

/**
 * Searches as the query changes, by characters or by pinyin initials. A picked idiom finishes
 * this screen with its "idiomId".
 */
public class SearchActivity extends BaseActivity
        implements TextWatcher, ResultCallback, AdapterView.OnItemClickListener {
    private PageListAdapter adapter;
    private IdiomLoader loader;
    private TextView noMatchView;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SearchActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        noMatchView = new TextView(this);
        // Padding is in pixels, not dp.
        noMatchView.setPadding(24, 24, 24, 24);
        // The no-match text and the hint are converted to the saved language once, when the screen
        // opens.
        noMatchView.setText(LayoutHelper.convert(this, getString(R.string.no_match)));

        adapter = new PageListAdapter(this);
        ListView listView = (ListView) findViewById(R.id.search_results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        TextView queryView = (TextView) findViewById(R.id.search_query);
        queryView.setHint(LayoutHelper.convert(this, queryView.getHint()));
        queryView.addTextChangedListener(this);
    }

    /**
     * Runs a new load for the query; the previous one is cancelled and its result dropped.
     */
    private void search(String query) {
        if (loader != null) {
            loader.cancel();
        }
        loader = new IdiomLoader(this, FontPrefs.getDictionary(), query, 1, 2);
        loader.setCallback(this);
        loader.start();
    }

    public void onLoaded(IdiomLoader loader, int status) {
        // Results with status 0 are dropped, and so are results from any loader but the latest,
        // such as one replaced by a quicker edit.
        if (status == 0 || loader != this.loader) {
            return;
        }
        List result = loader.getResult();
        adapter.setItems(result, false);
        // A null result counts as empty, the same as an empty list.
        boolean empty = result == null || result.isEmpty();
        // hasExtraView keeps the message from being added twice when several empty results come in
        // a row.
        if (empty && !adapter.hasExtraView(noMatchView)) {
            adapter.addExtraView(noMatchView);
        } else if (!empty) {
            adapter.removeExtraView(noMatchView);
        }
        adapter.notifyDataSetChanged();
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        WordEntry entry = adapter.getItemAt(position);
        // When getItemAt gives null, the tap is ignored and the screen stays open.
        if (entry != null) {
            Intent data = new Intent();
            data.putExtra("idiomId", entry.getId());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void afterTextChanged(Editable s) {
        // The text is trimmed, so "abc " and "abc" query the same, but every edit still starts a
        // new search.
        search(s.toString().trim());
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

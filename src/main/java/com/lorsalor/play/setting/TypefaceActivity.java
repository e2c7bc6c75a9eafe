/*
 * Shows the fonts of a FontList in a list under a header bar, ticks the current one, and on a tap
 * records the tapped font as current and closes. The FontList is loaded once in onCreate and
 * shared with TypefaceAdapter, which reads its size and items. The row background logic uses the
 * same list to pick first, middle, last or single shapes from each position. The stored language
 * is applied to the whole view on every resume.
 */
package com.lorsalor.play.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsalor.core.font.FontItem;
import com.lorsalor.core.font.FontList;
import com.lorsalor.play.R;
import com.lorsalor.play.app.BaseActivity;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LanguagePrefs;
import com.lorsalor.ui.header.HeaderBar;

public class TypefaceActivity extends BaseActivity implements View.OnClickListener, ViewGroup.OnHierarchyChangeListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Package-private so TypefaceAdapter can read it; it must be loaded before the adapter is set.
     */
    FontList fontList;
    protected ListView listView;
    protected View rootView;
    protected HeaderBar headerBar;

    /**
     * The "title" extra is read back in onCreate as the header title.
     */
    public static void launch(Activity context, String title) {
        Intent intent = new Intent(context, TypefaceActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides out to the right, reversing the entry animation from launch.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void onChildViewAdded(View parent, View child) {
    }

    public void onChildViewRemoved(View parent, View child) {
    }

    public void onClick(View v) {
        // Only the left back button acts; the right button shares this listener, but clicks on it
        // fall through.
        if (v == this.headerBar.getLeftButton()) {
            this.onBackPressed();
            return;
        }
    }

    final Drawable getItemBackground(int pos) {
        int r = this.getItemBackgroundResId(pos);
        // A non-positive resource ID yields no background drawable.
        if (r <= 0) {
            return null;
        } else {
            return this.getResources().getDrawable(r);
        }
    }

    // picks the list background for the first, middle, last or only item
    private int getItemBackgroundResId(int position) {
        // With 3 fonts, positions 0, 1 and 2 get the first, middle and last row backgrounds. With
        // one font, position 0 gets the single row background.
        int previous = position - 1;
        int next = position + 1;
        int count = this.fontList.size();
        // The outer test splits on whether a row exists above, the inner one on whether a row
        // exists below.
        return (previous >= 0) ?
                (
                        (next >= count) ?
                                (
                                        (previous < 0) ?
                                                R.drawable.font_row_none :
                                                R.drawable.font_row_last
                                ) :
                                R.drawable.font_row_middle
                )
                :
                (
                        (next >= count) ?
                                R.drawable.font_row_single :
                                R.drawable.font_row_first
                );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById below.
        this.rootView = View.inflate(this, R.layout.header_list, null);
        this.setContentView(rootView);

        this.setupWindow(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Loaded before the adapter is created, since the adapter's count comes from this list.
        this.fontList = new FontList();
        this.fontList.load();

        this.headerBar = new HeaderBar(this.findViewById(R.id.headbar));
        this.headerBar.setLeftButtonVisible(true);

        this.headerBar.getLeftButton().setOnClickListener(this);
        this.headerBar.getLeftButton().setText(this.getString(R.string.back));
        this.headerBar.getLeftButton().setBackgroundResource(R.drawable.header_left_bg);
        this.headerBar.getTitleView().setText(getIntent().getStringExtra("title"));
        this.headerBar.getTitleContainer().setBackgroundDrawable(null);
        this.headerBar.getRightButton().setOnClickListener(this);
        this.headerBar.getRightButton().setText(this.getString(R.string.done));
        this.headerBar.getRightButton().setBackgroundResource(R.drawable.header_right_bg);
        // The done button is hidden, but INVISIBLE keeps its space in the header.
        this.headerBar.getRightButton().setVisibility(View.INVISIBLE);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(new TypefaceAdapter(this, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        FontItem item = ((TypefaceAdapter) parent.getAdapter()).getFont(pos);
        // FontPrefs holds the current URI that the adapter's tick and the settings summary read;
        // the string form is also saved through LanguagePrefs.
        FontPrefs.setCurrentFontUri(item.getUri());
        LanguagePrefs.saveFontUri(this, item.getUri().toString());
        this.onBackPressed();
    }

    public boolean onItemLongClick(AdapterView parent, View view, int pos, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, so a language changed while this screen was covered shows when it
        // returns to the front.
        int language = LanguagePrefs.getLanguage(this);
        applyLanguage(rootView, language);
    }

    public void onScroll(AbsListView view, int first, int visible, int total) {
    }

    public void onScrollStateChanged(AbsListView view, int state) {
    }
}

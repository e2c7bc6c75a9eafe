/*
 * Hosts two page objects as tabs in one screen: an IdiomPickerPage for the contents and an
 * IdiomPickerActivity for the bookmarks. It adds each page's root to a shared container, keeps
 * exactly one of them visible, and forwards its own lifecycle calls to both pages. The pages and
 * tabs arrays are parallel: index 0 is the contents and index 1 the bookmarks.
 */
package com.lorsalor.play.cnidioms.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorsalor.book.view.IdiomPickerActivity;
import com.lorsalor.book.view.IdiomPickerPage;
import com.lorsalor.dictionary.ui.BaseActivity;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.util.LayoutHelper;

/**
 * Two tabs, the contents and the bookmarks. The page picked in either finishes this screen with
 * its "idiomId".
 */
public class ContentsActivity extends com.lorsalor.play.app.BaseActivity implements View.OnClickListener {
    /**
     * The simple name BaseActivity here means the imported page class, which is why the superclass
     * is written out in full.
     */
    private BaseActivity[] pages;
    private View[] tabs;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ContentsActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contents);

        pages = new BaseActivity[] {new IdiomPickerPage(this), new IdiomPickerActivity(this)};
        tabs = new View[] {findViewById(R.id.tab_contents), findViewById(R.id.tab_bookmarks)};
        ViewGroup content = (ViewGroup) findViewById(R.id.tab_content);
        for (int i = 0; i < pages.length; i++) {
            pages[i].onCreate(savedInstanceState);
            // getRoot is read right after the page's onCreate, so a page must call setContentView
            // there, or a null view is added.
            content.addView(pages[i].getRoot());
            tabs[i].setOnClickListener(this);
        }
        selectTab(0);
        // Runs after the pages are added, so their text is converted along with the tabs; the root
        // view covers the whole window.
        LayoutHelper.apply(tabs[0].getRootView());
    }

    private void selectTab(int index) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].getRoot().setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabs[i].setBackgroundColor(i == index ? 0xFF8D6E63 : 0xFF4E342E);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first tab selects the second.
        selectTab(v == tabs[0] ? 0 : 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < pages.length; i++) {
            pages[i].onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (int i = 0; i < pages.length; i++) {
            pages[i].onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < pages.length; i++) {
            pages[i].onDestroy();
        }
    }
}

/*
 * Before the book exists, ConfirmDialogBuilder drives this screen through the DialogModel methods:
 * confirm installs the dictionary and proceed builds the book. proceed inflates the layout, wires
 * the list, panels and ad, and opens at the page of the "idiomId" extra. Every page change goes
 * through showPage, which brings the list, navigation state, menu panel and seek panel into step.
 * turnTo also shows an interstitial ad, for turns the reader asks for. Until proceed runs, the
 * view fields are null, which onResume and onActivityResult check.
 */
package com.lorsalor.play.cnidioms.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorsalor.book.model.NavigationState;
import com.lorsalor.book.view.BookMenuPanel;
import com.lorsalor.book.view.IdiomAdapter;
import com.lorsalor.book.view.IdiomItemView;
import com.lorsalor.book.view.NavigationBar;
import com.lorsalor.book.view.PageSeekPanel;
import com.lorsalor.book.view.SelectionListener;
import com.lorsalor.dialog.ConfirmDialogBuilder;
import com.lorsalor.dictionary.db.DatabaseInstaller;
import com.lorsalor.dictionary.prompt.DialogModel;
import com.lorsalor.game.ads.AdProviderFactory;
import com.lorsalor.game.ads.AdView;
import com.lorsalor.game.ads.InterstitialAdHelper;
import com.lorsalor.play.app.BaseActivity;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.setting.SettingActivity;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LayoutHelper;

/**
 * The launcher: installs the dictionary on first start, then shows it as a book, one idiom a
 * page, with the menu, navigation and seek panels over it.
 */
public class BookActivity extends BaseActivity
        implements DialogModel, SelectionListener, AbsListView.OnScrollListener {
    private View root;
    private ListView listView;
    private BookMenuPanel menuPanel;
    private NavigationBar navigationBar;
    private PageSeekPanel seekPanel;
    private View seekRoot;
    /**
     * Set once an install fails and never cleared, so every later prompt reports a retry.
     */
    private boolean retry;

    /**
     * Opens the book at the idiom's page.
     */
    public static void start(Activity activity, int idiomId) {
        Intent intent = new Intent(activity, BookActivity.class);
        intent.putExtra("idiomId", idiomId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPrompt();
    }

    private void showPrompt() {
        // No dialog means the dictionary is there and the book is already shown.
        Dialog dialog = new ConfirmDialogBuilder(this, this).build();
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isConfirmed() {
        return DatabaseInstaller.isDatabaseAvailable(this);
    }

    public boolean isRetry() {
        return retry;
    }

    public String getName() {
        return getString(R.string.dictionary_name);
    }

    public void confirm() {
        // On failure the prompt is built again with retry set, so the reader can try again; on
        // success the book is shown at once.
        if (new DatabaseInstaller(this).install()) {
            proceed();
        } else {
            retry = true;
            showPrompt();
        }
    }

    public void proceed() {
        root = View.inflate(this, R.layout.book, null);
        setContentView(root);

        listView = (ListView) findViewById(R.id.book_list);
        // List positions serve as page indices throughout, as in setSelection(page) and
        // getFirstVisiblePosition.
        IdiomAdapter adapter = new IdiomAdapter(FontPrefs.getPageIndex());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        menuPanel = new BookMenuPanel(this, findViewById(R.id.menu_panel));
        navigationBar = new NavigationBar(this, findViewById(R.id.navigation_bar));
        seekRoot = findViewById(R.id.seek_panel);
        seekPanel = new PageSeekPanel(this, seekRoot);

        // createAdView may return null, and then the ad row stays empty.
        AdView ad = AdProviderFactory.createAdView(this);
        if (ad != null) {
            ad.show(this, (LinearLayout) findViewById(R.id.ad_row));
        }

        // indexOf gives a negative value for an id not in the index, such as the -1 used when the
        // extra is missing, and the book then opens at page 0.
        int page = FontPrefs.getPageIndex().indexOf(getIntent().getIntExtra("idiomId", -1));
        showPage(page < 0 ? 0 : page);
    }

    private void showPage(int page) {
        int idiomId = FontPrefs.getPageIndex().idAt(page);
        listView.setSelection(page);

        // setPage must come before updateLabels so the labels show the new page.
        navigationBar.getState().setPage(page, FontPrefs.getPageIndex().size());
        navigationBar.updateLabels();
        menuPanel.setItem(FontPrefs.getDictionary().findById(idiomId, 4));
        menuPanel.setBookmarkId(FontPrefs.getBookmarks().findBookmarkId(idiomId));
        seekPanel.setPage(page);
        // Runs last so the language is applied over everything just set on the views.
        LayoutHelper.apply(root);
    }

    /**
     * Only turns the reader asks for come through here. Scrolling and resuming call showPage
     * directly, so they never bring up the interstitial.
     */
    private void turnTo(int page) {
        showPage(page);
        InterstitialAdHelper.showIfDue(this);
    }

    public void onPageSelected(PageSeekPanel panel, int page) {
        turnTo(page);
    }

    public void onPrevClicked(NavigationBar bar) {
        NavigationState state = bar.getState();
        if (!state.isFirst()) {
            // At page 0 isFirst is true and the tap does nothing; at page 5 this turns to page 4.
            turnTo(state.getPrevious().getIndex());
        }
    }

    public void onNextClicked(NavigationBar bar) {
        NavigationState state = bar.getState();
        if (!state.isLast()) {
            turnTo(state.getNext().getIndex());
        }
    }

    public void onPositionClicked(NavigationBar bar) {
        // Anything but VISIBLE, including INVISIBLE, counts as hidden, so the tap shows the panel.
        seekPanel.setVisible(seekRoot.getVisibility() != View.VISIBLE);
    }

    /**
     * A tap on a page shows the panels, or hides them when the menu shows.
     */
    public void onSelected(IdiomItemView view) {
        // All three panels follow the menu panel, even when the seek panel was toggled on its own.
        boolean visible = !menuPanel.isVisible();
        menuPanel.setVisible(visible);
        navigationBar.setVisible(visible);
        seekPanel.setVisible(visible);
    }

    /**
     * A scroll that comes to rest makes the page at the top of the list the current one.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The current page is the first visible row, so a page only partly scrolled off the
            // top still counts as current.
            showPage(view.getFirstVisiblePosition());
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // listView is null until proceed has built the book, so a result that arrives earlier is
        // ignored. Only ids found in the page index turn the page.
        if (requestCode == 19 && resultCode == RESULT_OK && data != null && listView != null) {
            int page = FontPrefs.getPageIndex().indexOf(data.getIntExtra("idiomId", -1));
            if (page >= 0) {
                turnTo(page);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages are bound again, so they follow the language and font chosen in the settings.
        if (listView != null) {
            ((IdiomAdapter) listView.getAdapter()).notifyDataSetChanged();
            // Shows the current page again, which also refreshes the menu panel's bookmark id and
            // the language.
            showPage(navigationBar.getState().getCurrent().getIndex());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item with no id, so onOptionsItemSelected treats any selection as the settings
        // item.
        menu.add(R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SettingActivity.launch(this, getString(R.string.settings));
        return true;
    }
}

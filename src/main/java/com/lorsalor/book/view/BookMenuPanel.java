/*
 * Drives the toolbar shown over a book entry: back, contents, search, menu and bookmark buttons
 * all go through one click handler, and the entry being shown is kept in currentItem. The host
 * sets the entry with setItem and the saved bookmark with setBookmarkId. The copy, share, browser
 * and details actions read currentItem and do nothing while it is null. The menu button opens a
 * popup whose choices come back through MenuActionListener into the package-private action
 * methods. The bookmark bar's visibility doubles as the bookmark state that toggleBookmark flips
 * and writes to the bookmark store.
 */
package com.lorsalor.book.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorsalor.dictionary.db.WordEntry;
import com.lorsalor.play.cnidioms.BrowserActivity;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.cnidioms.book.ContentsActivity;
import com.lorsalor.play.cnidioms.book.SearchActivity;
import com.lorsalor.play.dialog.MessageDialog;
import com.lorsalor.play.util.ClipboardHelper;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LayoutHelper;
import com.lorsalor.play.util.ShareHelper;
import com.lorsalor.play.util.UrlUtils;
import com.lorsalor.widget.popup.ListPopup;

import java.io.UnsupportedEncodingException;

public class BookMenuPanel implements View.OnClickListener {
	private Activity activity;
	private View root;
    private View backButton;
	private View contentsButton;
	private TextView titleView;
	private View searchButton;
	private View menuButton;
	private View bookmarkButton;
	private View bookmarkBar;
	/**
	 * Entry the actions work on; null until setItem gives one, and again after setItem(null).
	 */
	private WordEntry currentItem;
	/**
	 * Id of the stored bookmark for the current entry, set by setBookmarkId or by adding a
	 * bookmark in toggleBookmark; a value above zero shows the bookmark bar.
	 */
	private long bookmarkId;

	public BookMenuPanel(Activity activity, View root) {
		this.activity = activity;

		this.root = root;
        // The panel starts shown, so a later setVisible(false) is the first call that changes
        // visibility and animates.
        this.root.setVisibility(View.VISIBLE);

        this.backButton = root.findViewById(R.id.back);
		this.backButton.setOnClickListener(this);

		this.contentsButton = root.findViewById(R.id.button_contents);
		this.contentsButton.setOnClickListener(this);

		this.titleView = (TextView) root.findViewById(R.id.item_title);

		this.searchButton = root.findViewById(R.id.button_search);
		searchButton.setOnClickListener(this);

		this.menuButton = root.findViewById(R.id.button_menu);
		menuButton.setOnClickListener(this);

		this.bookmarkButton = root.findViewById(R.id.button_bookmark);
		bookmarkButton.setOnClickListener(this);

		this.bookmarkBar = root.findViewById(R.id.bookmark_bar);
	}
	
	
	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the views found in the constructor; a click from
		// any other view is ignored.
		if (v == backButton)
			this.close();
		else if (v == contentsButton)
			this.openContents();
		else if (v == searchButton) 
			this.openSearch();
		else if (v == menuButton)
			this.openMenu();
		else if (v == bookmarkButton)
			this.toggleBookmark();
	}
	
    /**
     * The text is the title and a blank line, then, for each non-empty field, a heading line, its
     * value and a blank line. For an entry with only a title and pinyin, the result is the title,
     * "\n\n", the pinyin heading, "\n", the pinyin and "\n\n". A null entry gives an empty string.
     */
    private String buildShareText(WordEntry entry) {
    	if (entry == null)
    		return "";

    	// 256 is only the starting capacity; the builder grows for longer entries.
    	StringBuilder builder = new StringBuilder(256);
    	
    	builder.append(entry.getTitle());
    	builder.append('\n');
    	builder.append('\n');

    	if (!TextUtils.isEmpty(entry.getPinyin())) {
    		builder.append(activity.getString(R.string.menu_pinyin));
    		builder.append('\n');
    		builder.append(entry.getPinyin());
    		builder.append('\n');
    		builder.append('\n');
    	}

    	if (!TextUtils.isEmpty(entry.getMeaning())) {
    		builder.append(activity.getString(R.string.menu_translation));
    		builder.append('\n');
    		builder.append(entry.getMeaning());
    		builder.append('\n');
    		builder.append('\n');
    	}

    	if (!TextUtils.isEmpty(entry.getSynonyms())) {
    		builder.append(activity.getString(R.string.menu_synonyms));
    		builder.append('\n');
    		builder.append(entry.getSynonyms());
    		builder.append('\n');
    		builder.append('\n');
    	}

    	if (!TextUtils.isEmpty(entry.getAntonyms())) {
    		builder.append(activity.getString(R.string.menu_antonyms));
    		builder.append('\n');
    		builder.append(entry.getAntonyms());
    		builder.append('\n');
    		builder.append('\n');
    	}

    	if (!TextUtils.isEmpty(entry.getXiehouyu())) {
    		builder.append(activity.getString(R.string.menu_xiehouyu));
    		builder.append('\n');
    		builder.append(entry.getXiehouyu());
    		builder.append('\n');
    		builder.append('\n');
    	}

    	if (!TextUtils.isEmpty(entry.getRiddle())) {
    		builder.append(activity.getString(R.string.menu_riddle));
    		builder.append('\n');
    		builder.append(entry.getRiddle());
    		builder.append('\n');
    		builder.append('\n');
    	}

    	return builder.toString();
    }
    

	private void close() {
		// The exit transition is set right after finish so that it replaces the default transition
		// for this close.
		activity.finish();
		activity.overridePendingTransition(R.anim.disappear, R.anim.fade_out);
	}

	private void openContents() {
		// Contents and search both use request code 19, so the host receives either result under
		// the same code.
		ContentsActivity.startForResult(activity, 19);
	}

	private void openSearch() {
		SearchActivity.startForResult(activity, 19);
	}

	private void openMenu() {
		showShareMenu();
	}

	/**
	 * Flips the bar and writes the bookmark store. Showing adds the current entry and keeps the new
	 * bookmark's id in bookmarkId. Hiding removes bookmarkId: that bookmark, or the id last given
	 * to setBookmarkId.
	 */
	private void toggleBookmark() {
		// No separate flag is kept: a visible bar is what marks the entry as bookmarked.
		boolean visible = bookmarkBar.getVisibility() == View.VISIBLE;
		boolean show = !visible;
		
		bookmarkBar.setVisibility(show ? View.VISIBLE : View.GONE);

		bookmarkBar.clearAnimation();
		// Clearing first stops any running bar animation, so a quick second tap starts the new
		// animation from its beginning.
		bookmarkBar.startAnimation(MenuAnimations
				.forBookmark(show ? 0 : 1));
		
		// Without an entry, only the bar and its animation change; the store is left as it is.
		if (currentItem != null) {
			if (show) 
				bookmarkId = FontPrefs.getBookmarks().add(currentItem.getId(), currentItem.getTitle(),
						currentItem.getPinyin());
			else
				FontPrefs.getBookmarks().remove(bookmarkId);
		}
	}

	private void showShareMenu() {
		// Anchor the popup just above the bottom edge of the panel
		int[] offset = new int[] { 0, root.getHeight() };	
		// Example: with a root 120 px tall on a screen of density 2, 8 dp is 16 px, and the
		// popup's vertical offset becomes 104.
		offset[1] -= (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
						activity.getResources().getDisplayMetrics());

		String[] items = activity.getResources().getStringArray(R.array.book_tools);
		// Each label goes through LayoutHelper.convert, the same step that is applied to the
		// copied and shared text.
		for (int i = 0; i < items.length; i++)
			items[i] = LayoutHelper.convert(activity, items[i]).toString();
		// The listener holds this panel, so a chosen row calls back into copyText, shareText,
		// openInBrowser or showDetails.
		ListPopup.show(activity, items,
				0, false, offset, Gravity.TOP | Gravity.RIGHT,
				new MenuActionListener(this));
	}

	/**
	 * Called from MenuActionListener. The text is converted after it is built, so the headings and
	 * the values both pass through the conversion before they reach the clipboard.
	 */
	final void copyText() {
		WordEntry entry = getCurrent();
		if (entry != null) {
			String text = buildShareText(entry);
			text = LayoutHelper.convert(activity, text)
					.toString();

			ClipboardHelper.copy(activity, text);
			android.widget.Toast.makeText(activity,
					R.string.word_info_text_copied,
					android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shares exactly the text that copyText would copy, built and converted in the same way.
	 */
	final void shareText() {
		WordEntry entry = getCurrent();
		if (entry != null) {
			String text = buildShareText(entry);
			text = LayoutHelper.convert(activity, text)
					.toString();

			ShareHelper.share(activity, activity.getString(R.string.word_info_share_title),
					"", text);
		}
	}

	final void openInBrowser() {
		WordEntry entry = getCurrent();
		if (entry != null) {
			try {
				// The converted title serves both as input to the URL and as the page title passed
				// to BrowserActivity.
				String word = LayoutHelper
						.convert(activity, entry.getTitle()).toString();
				BrowserActivity.start(activity, UrlUtils.buildUrl(word),
						word);
			} catch (UnsupportedEncodingException e) {
				// If building the URL fails on encoding, the trace is printed and no browser is
				// opened.
				e.printStackTrace();
			}
		}
	}

	final void showDetails() {
		WordEntry entry = getCurrent();
		if (entry != null) {
			String title = activity.getString(R.string.word_info_heading);
			String word = entry.getTitle();
			String pinyin = entry.getPinyin();
			String message;
			// With pinyin, the dialog uses the word_info_text format with word and pinyin; without
			// pinyin, word_info_no_text takes the word alone.
			if (!TextUtils.isEmpty(pinyin)) {
				message = activity.getString(R.string.word_info_text, word,
						pinyin);
			} else {
				message = activity.getString(R.string.word_info_no_text, word);
			}

			MessageDialog.show(activity, title, message, null);
		}
	}
	
	private WordEntry getCurrent() {
		return currentItem;
	}
	
	/**
	 * Lets the host restore the bookmark state for a newly shown entry. An id above zero shows the
	 * bar and zero or less hides it, with no animation and no change to the store. The id stored
	 * here is the one toggleBookmark removes when the bar is next hidden.
	 */
	public void setBookmarkId(long id) {
		this.bookmarkId = id;
		boolean visible = bookmarkId > 0;
		bookmarkBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setItem(WordEntry entry) {
		this.currentItem = entry;
		// For a null entry, the title text is left as it was.
		if (entry != null)
			titleView.setText(entry.getTitle());
		
		// Styling is applied on every call, whether or not the text changed.
		LayoutHelper.apply(titleView);
	}


	public void setVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		// Only a real change swaps the visibility and animates, so repeated calls with the same
		// value do nothing.
		if (root.getVisibility() != visibility) {
			root.setVisibility(visibility);

			root.clearAnimation();
			root.startAnimation(MenuAnimations.forPanel(visible ? 0 : 1));
		}
	}

	public boolean isVisible() {
		return root.getVisibility() == View.VISIBLE;
	}
}

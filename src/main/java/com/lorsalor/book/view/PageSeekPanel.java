/*
 * Connects a vertical page seek bar to BookActivity. It sizes the bar to the page index, gives the
 * bar an entry title and a page label for the current progress, and in b reports the chosen page
 * through onPageSelected. Progress runs opposite to the pages, so every conversion goes through
 * toPage. The panel starts hidden and fades in and out through setVisible.
 */
package com.lorsalor.book.view;

import android.view.View;

import com.lorsalor.dictionary.db.WordEntry;
import com.lorsalor.dictionary.ids.WordIdList;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.cnidioms.book.BookActivity;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.widget.seek.PageSeekAdapter;
import com.lorsalor.widget.seek.PageSeekBar;
import com.tokaracamara.android.verticalslidevar.VerticalSeekBar;
import com.tokaracamara.android.verticalslidevar.c;

public class PageSeekPanel implements PageSeekAdapter, c {
    private BookActivity activity;

    private View root;

    private PageSeekBar seekBar;

    public PageSeekPanel(BookActivity activity, View root) {
        this.activity = activity;

        this.root = root;
        this.root.setVisibility(View.GONE);

        WordIdList pageOffsets = FontPrefs.getPageIndex();
        int pageCount = pageOffsets.size();

        this.seekBar = (PageSeekBar)root.findViewById(R.id.book_seekbar);
        // Progress spans 0 to pageCount - 1, one step per page.
        seekBar.setMax(pageCount - 1);
        seekBar.setAdapter(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public String getSeekText(PageSeekBar view, int progress) {
        WordIdList pageOffsets = FontPrefs.getPageIndex();

        int page = toPage(progress);
        // The page's id is looked up in the page index and its entry in the dictionary; a missing
        // entry gives null text.
        int wordEntryId = pageOffsets.idAt(page);

        WordEntry entry = FontPrefs.getDictionary().findById(wordEntryId, 2);

        return entry == null ? null : entry.getTitle();
    }

    // The bar's progress runs in the opposite direction to the pages
    private int toPage(int progress) {
        int pageCount = FontPrefs.getPageIndex().size();
        // Example with 100 pages: progress 0 is page 99 and progress 99 is page 0. The mapping is
        // its own inverse, so setPage can use it to turn a page into progress.
        return pageCount - progress - 1;
    }

    public void setPage(int page) {
        // Page 10 of 100 sets progress 89, which toPage maps back to 10.
        seekBar.setProgress(toPage(page));
    }

    @Override
    public String getPageLabel(PageSeekBar view, int progress) {
        int page = toPage(progress);
        // Labels are one-based, so page 0 shows as 1.
        return activity.getString(R.string.status_bar_page_label, page + 1);
    }

    @Override
    public void a(VerticalSeekBar seekBar) {
    }

    @Override
    public void b(VerticalSeekBar seekBar) {
        // Reads the progress from the bar and hands the matching page to the activity, with this
        // panel as the source.
        int page = toPage(seekBar.getProgress());
        activity.onPageSelected(this, page);
    }

    @Override
    public void a(VerticalSeekBar seekBar, int progress, boolean fromUser) {
    }

    public void setVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (root.getVisibility() != visibility) {
            root.setVisibility(visibility);

            root.clearAnimation();
            root.startAnimation(FadeAnimations.createFade(visible ? 0 : 1));
        }
    }
}

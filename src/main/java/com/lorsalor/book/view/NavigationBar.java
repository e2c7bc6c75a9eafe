/*
 * Shows the previous, current and next page labels for the book and forwards taps on them to
 * BookActivity, passing itself. It holds a NavigationState that callers fill through getState.
 * updateLabels is the step that copies that state into the three labels, so it has to follow any
 * change. The bar starts hidden and fades in and out through setVisible.
 */
package com.lorsalor.book.view;

import android.view.View;
import android.widget.TextView;

import com.lorsalor.book.model.BookPage;
import com.lorsalor.book.model.NavigationState;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.cnidioms.book.BookActivity;
import com.lorsalor.play.util.FontPrefs;

public class NavigationBar implements View.OnClickListener {
    private BookActivity activity;

    private View root;

    private TextView prevButton;
    private TextView pageLabel;
    private TextView nextButton;

    private NavigationState state;

    public NavigationBar(BookActivity activity, View root) {
        this.activity = activity;

        this.root = root;
        // Starts hidden; the first setVisible(true) shows it with a fade.
        this.root.setVisibility(View.GONE);

        this.prevButton = (TextView) root.findViewById(R.id.button_prev);
        prevButton.setOnClickListener(this);
        // INVISIBLE, unlike GONE, still reserves the button's space in the layout.
        prevButton.setVisibility(View.INVISIBLE);

        this.pageLabel = (TextView) root.findViewById(R.id.text_position);
        pageLabel.setOnClickListener(this);

        this.nextButton = (TextView) root.findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);

        // A fresh state; until a caller fills it, updateLabels has nothing current to show in the
        // page label.
        this.state = new NavigationState();
    }

    private void onPrev() {
        activity.onPrevClicked(this);
    }

    private void onNext() {
        activity.onNextClicked(this);
    }

    private void onPage() {
        activity.onPositionClicked(this);
    }

    public NavigationState getState() {
        return state;
    }

    public void setVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (root.getVisibility() != visibility) {
            root.setVisibility(visibility);

            root.clearAnimation();
            root.startAnimation(FadeAnimations.createFade(visible ? 0 : 1));
        }
    }

    public void updateLabels() {
        // Each button's visibility is set first and then read back, so getPrevious and getNext are
        // called only when that neighbour exists.
        prevButton.setVisibility(state.isFirst() ? View.INVISIBLE : View.VISIBLE);
        if (prevButton.getVisibility() == View.VISIBLE) {
            BookPage page = state.getPrevious();
            // Page indexes are zero-based; a previous page with index 4 is labelled 5.
            prevButton.setText(activity.getString(
                    R.string.status_bar_chapter_prev, page.getIndex() + 1));
        }

        nextButton.setVisibility(state.isLast() ? View.INVISIBLE : View.VISIBLE);
        if (nextButton.getVisibility() == View.VISIBLE) {
            BookPage page = state.getNext();
            nextButton.setText(activity.getString(
                    R.string.status_bar_chapter_next, page.getIndex() + 1));
        }

        if (!state.isEmpty()) {
            BookPage page = state.getCurrent();
            // The total is the page index size, so with current index 9 in a 200-page book the
            // label gets 10 and 200.
            int maxPage = FontPrefs.getPageIndex().size();
            pageLabel.setText(activity.getString(
                    R.string.status_bar_page_position, page.getIndex() + 1, maxPage));
        }
    }

    @Override
    public void onClick(View v) {
        // Matched by identity; taps from other views are ignored.
        if (v == prevButton) {
            this.onPrev();
        } else if (v == nextButton) {
            this.onNext();
        } else if (v == pageLabel) {
            this.onPage();
        }
    }
}

/*
 * Binds a ReviewItem to one row of the owner's list and lets a tap slide in a reveal button that
 * removes the bookmark. The reveal flag lives on the ReviewItem, not on the holder, so bind can
 * redraw a recycled row in the right state. toggleExpanded first hides the button on other visible
 * rows, so only one row shows it at a time. Pressing the button deletes the bookmark from the
 * store and, only if that succeeds, from the owner's adapter.
 */
package com.lorsalor.book.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lorsalor.game.model.Bookmark;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LayoutHelper;
import com.lorsalor.play.util.TimeFormatter;

class ReviewItemHolder implements View.OnClickListener {
	final IdiomPickerActivity owner;

	private View root;
	private TextView titleView;
	private TextView numberView;
	private TextView timeView;
	private View arrowView;
	View revealButton;

	ReviewItem item;

	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;

	public ReviewItemHolder(IdiomPickerActivity owner, View root) {
		this.owner = owner;
		this.root = root;

		this.titleView = (TextView) root.findViewById(R.id.item_title);
		this.numberView = (TextView) root.findViewById(R.id.item_number);

		timeView = (TextView) root.findViewById(R.id.item_reading);
		arrowView = root.findViewById(R.id.item_meaning);

		revealButton = root.findViewById(R.id.button_reveal);
		revealButton.setOnClickListener(this);

		initAnimations();
	}

	private void toggleExpanded() {
		// Revealing is the only branch that touches other rows; hiding affects this row alone.
		if (!item.isRevealed()) {
			// Only one row may show its button at a time
			int n = owner.listView.getChildCount();
			for (int i = 0; i < n; i++) {
				// Rows are recognised by a view tag that is a holder, so this depends on each list
				// row's tag being set to its holder.
				Object tag = owner.listView.getChildAt(i).getTag();
				if (tag != this && tag instanceof ReviewItemHolder) {
					ReviewItemHolder holder = (ReviewItemHolder) tag;
					if (holder.item.isRevealed()) {
						holder.hideRevealButton();
					}
				}
			}
			// Revealing also clears the adapter's all-collapsed flag before this row's button
			// appears.
			owner.adapter.setAllCollapsed(false);
			showRevealButton();
		} else
			hideRevealButton();
	}

	private void showRevealButton() {
		// While the button shows, the number and time are hidden but keep their space, and the
		// arrow is removed from the layout.
		numberView.setVisibility(View.INVISIBLE);
		timeView.setVisibility(View.INVISIBLE);

		arrowView.setVisibility(View.GONE);
		revealButton.setVisibility(View.VISIBLE);

		revealButton.clearAnimation();
		revealButton.startAnimation(showAnimation);

		item.setRevealed(true);
	}

	final void hideRevealButton() {
		revealButton.clearAnimation();
		revealButton.startAnimation(hideAnimation);
		revealButton.setVisibility(View.GONE);

		numberView.setVisibility(View.VISIBLE);
		timeView.setVisibility(View.VISIBLE);

		arrowView.setVisibility(View.VISIBLE);

		// The item's flag is updated along with the views, so a later bind keeps the row
		// collapsed.
		item.setRevealed(false);
	}

	protected void initAnimations() {
		// The button slides in from one full width of its own to the right, and the hide animation
		// runs the same path back; both last 250 ms at constant speed.
		this.showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		showAnimation.setInterpolator(new LinearInterpolator());
		showAnimation.setDuration(250);

		this.hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		hideAnimation.setInterpolator(new LinearInterpolator());
		hideAnimation.setDuration(250);
	}

	public void onTap(int velocity) {
		// Any tap toggles the row, whatever the velocity.
		toggleExpanded();
	}

	public void bind(ReviewItem data) {
		this.item = data;

		Bookmark bookmark = data.getData();
		// The page position is looked up once per item. An entry not in the page index stays at -1
		// and is looked up again on the next bind.
		if (data.getPosition() < 0) {
			data.setPosition(FontPrefs.getPageIndex().indexOf((int) bookmark.getIdiomId()));
		}

		titleView.setText(data.getTitle());
		numberView.setVisibility(data.getPosition() >= 0 ? View.VISIBLE
				: View.INVISIBLE);
		// A missing position gives the text 0, but the view stays invisible.
		numberView.setText(String.valueOf(data.getPosition() + 1));

		// A revealed item hides the number even when it has a position.
		numberView
				.setVisibility(data.isRevealed() ? View.INVISIBLE : numberView
						.getVisibility());
		timeView.setText(TimeFormatter.format(owner.getActivity(), data.getTime()));
		timeView.setVisibility(!data.isRevealed() ? View.VISIBLE
				: View.INVISIBLE);

		arrowView.setVisibility(data.isRevealed() ? View.GONE
				: View.VISIBLE);

		// Clearing a leftover animation keeps a recycled row from replaying the last slide.
		revealButton.clearAnimation();
		revealButton
				.setVisibility(!data.isRevealed() ? View.GONE : View.VISIBLE);
		LayoutHelper.apply(root);
	}

	@Override
	public void onClick(View v) {
		// The adapter and the screen change only when the store reports at least one removed
		// bookmark.
		if (FontPrefs.getBookmarks().remove(item.getId()) > 0) {
			owner.adapter.removeItem(item);
			// When the last bookmark goes, the empty prompt is hidden and the hide-idioms button
			// is shown.
			if (owner.adapter.getCount() == 0) {
				View emptyText = owner.findViewById(R.id.review_list_empty_prompt);
				emptyText.setVisibility(View.GONE);

				emptyText = owner.findViewById(R.id.button_hide_idioms);
				emptyText.setVisibility(View.VISIBLE);
			}
		}
	}
}

/*
 * Shows the saved bookmarks as a list and returns the chosen one's idiom id as the wrapped
 * activity's result. onCreate sets up the adapter and gesture handling, or shows an empty view
 * with an inline bookmark icon when there are no bookmarks. Swipes work through the revealed row:
 * findRevealedItem locates it, the swipe provider hands out its button, and a new gesture hides
 * it. The first visible position is kept in a static field across instances, saved on pause and
 * restored on create.
 */
package com.lorsalor.book.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalor.dictionary.ui.BaseActivity;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.widget.gesturelistview.GestureListView;
import com.lorsalor.widget.gesturelistview.GestureListener;

public class IdiomPickerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		GestureListener {
	/**
	 * -1 means that no position is saved; resetPosition puts this value back.
	 */
	private static int lastPosition = -1;
	IdiomPickerAdapter adapter;

	/** List view object **/
	ListView listView;

	public IdiomPickerActivity(Activity activity) {
		super(activity);
	}

	public static final void resetPosition() {
		lastPosition = -1;
	}

	// Returns the visible row whose answer is currently revealed, if any.
	final ReviewItemHolder findRevealedItem() {
		// Only attached child views are scanned, so a revealed item that has scrolled off screen
		// is not found here.
		int childCount = listView.getChildCount();
		Object tag;
		for (int i = 0; i < childCount; i++) {
			tag = listView.getChildAt(i).getTag();
			// The first row whose item is revealed is returned; rows without a ReviewItemHolder
			// tag are skipped.
			if (tag != this && (tag instanceof ReviewItemHolder)) {
				ReviewItemHolder holder = (ReviewItemHolder) tag;
				if (holder.item.isRevealed()) {
					return holder;
				}
			}
		}
		return null;
	}

	private CharSequence buildHintText() {
		Drawable drawable = activity.getResources().getDrawable(R.drawable.bookmark);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		String hint = activity.getString(R.string.bookmarks_hint);
		String tag = "[P]";
		// The image span replaces the "[P]" marker text; if the marker starts at index 10, the
		// span covers 10 to 13.
		int begin = hint.indexOf(tag);
		int end = begin + tag.length();
		SpannableString spannable = new SpannableString(hint);
		ImageSpan img = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		spannable.setSpan(img, begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmarks_page);
		TextView hint = (TextView) findViewById(R.id.empty_hint);
		hint.setText(buildHintText());
		// The gesture list gets the gesture callbacks and the swipe provider, while the review
		// list gets the adapter and the click listeners.
		GestureListView listView = (GestureListView) findViewById(R.id.gesture_list);
		listView.setOnListGestureListener(this);
		listView.setSwipeViewProvider(new ItemSwipeViewProvider(this));

		this.listView = ((ListView) findViewById(R.id.review_list));
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.adapter = new IdiomPickerAdapter(this, activity);
		this.listView.setAdapter(this.adapter);
		if (this.adapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
			findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
		} else {
			// The saved position is used only while it still lies inside the list; a saved 7 is
			// ignored when only 5 bookmarks remain.
			if (lastPosition >= 0 && lastPosition < adapter.getCount()) {
				this.listView.setSelection(lastPosition);
			}
		}
	}

	/**
	 * On gesture start.
	 * 
	 * @param listView
	 *            the list view
	 */
	@Override
	public void onGestureStart(GestureListView listView) {
		// A new gesture first hides the button of any row left revealed by an earlier one.
		ReviewItemHolder item = findRevealedItem();
		if (item != null)
			item.hideRevealButton();
	}

	/**
	 * On gesture move.
	 * 
	 * @param listView
	 *            the list view
	 * @param touchedPosition
	 *            the touched position
	 * @param xVelocity
	 *            the x velocity
	 */
	@Override
	public void onGestureMove(GestureListView listView, int touchedPosition,
			int xVelocity) {
		ReviewItemHolder holder;
		Object tag;
		int childCount = this.listView.getChildCount();
		// touchedPosition is an adapter position, and subtracting the first visible position gives
		// the child index: touched 12 with 10 first visible gives child 2.
		int position = touchedPosition
				- this.listView.getFirstVisiblePosition();
		if (position >= 0 && position < childCount) {
			View v = this.listView.getChildAt(position);
			tag = v.getTag();
			holder = (ReviewItemHolder) tag;
			if (holder != null) {
				holder.onTap(xVelocity);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back to the screen collapses every revealed row.
		if (adapter != null)
			adapter.setAllCollapsed(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stored in the static field so the next instance can scroll back to it.
		if (listView != null)
			lastPosition = listView.getFirstVisiblePosition();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long rowId) {
		ReviewItem item = (ReviewItem) parent.getItemAtPosition(position);
		int idiomId = (int) item.getData().getIdiomId();
		Intent result = new Intent();
		result.putExtra("idiomId", idiomId);
		// The caller reads the id from the "idiomId" extra.
		activity.setResult(Activity.RESULT_OK, result);
		// The transition is set right after finish so the closing screen uses these animations.
		activity.finish();
		activity.overridePendingTransition(R.anim.disappear, R.anim.up_out);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long rowId) {
		// Returning false leaves the long press unconsumed.
		return false;
	}
}

package com.lorsalor.widget.titlelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A {@link ListView} that keeps a header view pinned at the top of the list
 * while a {@link PinnedHeaderAdapter} is set.
 * 当列表滚动时，listview的顶部会显示一个浮动的pinnedHeaderView。
 */
public class TitleListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Delegating listener, can be null.
	 */
	private OnScrollListener onScrollListener;

	/**
	 * Pinned header state: don't show the header.
	 */
	private static final int PINNED_HEADER_GONE = 0;

	/**
	 * Pinned header state: show the header at the top of the list.
	 */
	private static final int PINNED_HEADER_VISIBLE = 1;

	/**
	 * Pinned header state: show the header at the top of the list if the list
	 * has a first child.
	 */
	private static final int PINNED_HEADER_PUSHED_UP = 2;

	/**
	 * Adapter used for this ListView.
	 * 装饰模式的装饰对象
	 */
	private PinnedHeaderAdapter headerAdapter;

	/**
	 * Pinned header view.
	 * 被装饰的pinnedHeaderView
	 */
	private View pinnedHeader;

	/**
	 * Hit rectangle when finding the child touched under the pointer.
	 */
	private Rect hitRect;

	/**
	 * Width of the header; required for drawing and layout.
	 */
	private int pinnedHeaderWidth;

	/**
	 * Height of the header; required for drawing and layout.
	 */
	private int pinnedHeaderHeight;

	/**
	 * The animation applied to the pinned header to keep it slightly
	 * translucent.
	 */
	private AlphaAnimation fadeAnimation;

	/**
	 * Current scroll state of the list items.
	 */
	private int scrollState;

	/**
	 * Handler used to post a new selection and offset the pinned header.
	 */
	private Handler selectionHandler = new SelectionHandler(this);

	public TitleListView(Context context) {
		super(context);
		initialize(context);
	}

	public TitleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public TitleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Sets up the {@code fadeAnimation}, resets the scroll state and registers
	 * this view as its own scroll listener.
	 */
	protected void initialize(Context context) {
		// Equal start and end alpha, with fill and infinite repeat, holds the header at a constant
		// 0.9 opacity instead of fading it.
		this.fadeAnimation = new AlphaAnimation(0.9f, 0.9f);
		this.fadeAnimation.setFillEnabled(true);
		this.fadeAnimation.setFillBefore(true);
		this.fadeAnimation.setFillAfter(true);
		this.fadeAnimation.setRepeatCount(Animation.INFINITE);

		// scroll state is used to hide the soft keyboard when scrolling starts
		this.scrollState = OnScrollListener.SCROLL_STATE_IDLE;

		// receive scroll callbacks from this ListView; outside listeners are
		// delegated to from here
		super.setOnScrollListener(this);
		
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Drawn after the children so the header overlays the top rows; an empty list or a header
		// that is not VISIBLE draws nothing.
		if (getCount() != 0 && pinnedHeader != null && pinnedHeader.getVisibility() == View.VISIBLE) {
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}

	@Override
	public int getFirstVisiblePosition() {

		// Rows under the visible header are covered, so the first visible position is the row
		// under the header's bottom edge, or the framework value when no child is hit there.
		if (pinnedHeader != null && pinnedHeader.getVisibility() == View.VISIBLE) {
			int position = pointToChildPosition(0, pinnedHeaderHeight);
			if (position >= 0) {
				return position;
			}
			return super.getFirstVisiblePosition();
		}
		return super.getFirstVisiblePosition();
	}

	/**
	 * Returns the pinned header, if any.
	 * 
	 * @return The pinned header view
	 */
	public View getPinnedHeaderView() {
		return pinnedHeader;
	}

	/**
	 * Calculates the position of the child view that matches the provided point
	 * coordinates.
	 * 
	 * @param x
	 *            The x coordinate (relative to this view).
	 * @param y
	 *            The y coordinate (relative to this view).
	 * @return The position of the child view or -1 if sub-view could not be
	 *         found.
	 */
	public int pointToChildPosition(int x, int y) {
		int childCount = getChildCount();
		Rect r = this.hitRect;
		if (r == null) {
			this.hitRect = new Rect();
			r = this.hitRect;
		}
		// Children are searched bottom to top, offset from super's first position so this does not
		// recurse into the override; e.g. first position 10 and child index 2 give 12.
		for (int i = childCount - 1; i >= 0; i--) {
			View c = getChildAt(i);
			c.getHitRect(r);

			if (r.contains(x, y)) {
				return super.getFirstVisiblePosition() + i;
			}
		}
		return -1;
	}

	/**
	 * @see android.widget.ListView#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (pinnedHeader != null) {
			// The header is always laid out at the top-left corner with its cached size.
			pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
			configureHeaderView(super.getFirstVisiblePosition());
		}
	}

	/**
	 * @see android.widget.ListView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (this.pinnedHeader != null) {
			measureChild(this.pinnedHeader, widthMeasureSpec, MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT,
					MeasureSpec.EXACTLY));
			// This cached size is what layout and getFirstVisiblePosition use for the header.
			this.pinnedHeaderWidth = this.pinnedHeader.getMeasuredWidth();
			this.pinnedHeaderHeight = this.pinnedHeader.getMeasuredHeight();
		}
	}

	/**
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.
	 *      AbsListView, int, int, int)
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The header is updated before the outside listener is told, so that listener sees the
		// current header state.
		configureHeaderView(firstVisibleItem);

		if (this.onScrollListener != null) {
			this.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(
	 *      android.widget.AbsListView, int)
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The keyboard is hidden only on leaving the idle state, so a touch scroll turning into a
		// fling does not hide it again.
		if (this.scrollState != scrollState && this.scrollState == SCROLL_STATE_IDLE) {
			InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		this.scrollState = scrollState;

		if (this.onScrollListener != null) {
			this.onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Sets the adapter to be used for this ListView.
	 * 对具有标题栏的listview的适配进行个判断，判断它是否是PinnedHeaderAdapter，若是，则设置为TitleListView内部持有的对象。
	 * @param adapter
	 *            The adapter to use.
	 * @see android.widget.AbsListView#setAdapter(android.widget.ListAdapter)
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter clears headerAdapter, which makes configureHeaderView return early.
		if (adapter instanceof PinnedHeaderAdapter) {
			this.headerAdapter = (PinnedHeaderAdapter) adapter;
		} else {
			this.headerAdapter = null;
		}

		super.setAdapter(adapter);
	}

	/**
	 * Sets the scroll listener for this ListView.
	 * 设置监听
	 * @param onScrollListener
	 *            The scroll listener.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// Only stores the listener; the framework's listener stays this view, which forwards every
		// callback. Null stops forwarding.
		this.onScrollListener = onScrollListener;
	}

	/**
	 * Sets the header that will be pinned to the top of the list as the list
	 * items are scrolled.
	 * 
	 * @param pinnedHeader
	 *            The header view to keep at the top of the list, or
	 *            {@code null} for none.
	 */
	public void setPinnedHeaderView(View pinnedHeader) {
		this.pinnedHeader = pinnedHeader;

		// Disable vertical fading when the pinned header is present
		if (this.pinnedHeader != null) {
			// Starts invisible until configureHeaderView decides whether it shows.
			this.pinnedHeader.setVisibility(View.INVISIBLE);
			this.pinnedHeader.setAnimation(this.fadeAnimation);

			this.pinnedHeader.measure(MeasureSpec.makeMeasureSpec(LayoutParams.MATCH_PARENT, 0), MeasureSpec
					.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.EXACTLY));

			this.pinnedHeaderWidth = this.pinnedHeader.getMeasuredWidth();
			this.pinnedHeaderHeight = this.pinnedHeader.getMeasuredHeight();

			setFadingEdgeLength(0);
		}

		// The new layout pass lays out and configures the header; a null header keeps the old
		// sizes but is no longer drawn.
		requestLayout();
	}

	/**
	 * Posts the selection to the handler instead of applying it directly.
	 * 
	 * @see android.widget.AbsListView#setSelection(int)
	 */
	@Override
	public void setSelection(int position) {
		// The selection is posted to the handler, not applied within this call; the position rides
		// in both message arguments.
		this.selectionHandler.sendMessage(this.selectionHandler.obtainMessage(0,
				position, position));
	}

	/**
	 * Puts the row at the top, then scrolls back by the header height so the header does not cover
	 * it. Skipped at or below the list header view count, without a header, or when the last row
	 * is already visible.
	 */
	final void selectWithHeaderOffset(int position) {
		setSelectionFromTop(position, 0);

		if (getAdapter() != null && position > this.getHeaderViewsCount() && this.pinnedHeader != null
				&& getLastVisiblePosition() < getCount() - 1) {

			// smoothScrollBy exists only from API level 8.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				// give the pinned header extra room to show the selected
				// element
				smoothScrollBy(-this.pinnedHeaderHeight, 0);
			}
		}
	}

	/**
	 * Configures the pinned header view to match the first visible list item.
	 * 根据传入的可见的列表项的第一个位置，来决定装饰View是否显示和它的位置。
	 * @param firstVisibleItem
	 *            first visible item in the list view.
	 */
	private void configureHeaderView(int firstVisibleItem) {
		if (this.pinnedHeader == null || this.headerAdapter == null) {
			return;
		}
		// Gone while the first visible item is still a list header view or the list is empty; e.g.
		// with one header view, first item 0 gives -1, so gone.
		int state = firstVisibleItem - getHeaderViewsCount() < 0 || getCount() == 0 ? PINNED_HEADER_GONE
				: PINNED_HEADER_VISIBLE;

		switch (state) {
		case PINNED_HEADER_GONE: {
			// Invisible is enough, since dispatchDraw draws the header only when VISIBLE.
			this.pinnedHeader.setVisibility(View.INVISIBLE);
			break;
		}

		case PINNED_HEADER_VISIBLE: {
			if (this.pinnedHeader.getTop() != 0) {
				this.pinnedHeader.layout(0, 0, this.pinnedHeaderWidth, this.pinnedHeaderHeight);
			}
			this.pinnedHeader.setVisibility(View.VISIBLE);
			break;
		}

		case PINNED_HEADER_PUSHED_UP: {
			View topChild = getChildAt(0);
			if (topChild != null) {
				if (this.pinnedHeader.getTop() != 0) {
					this.pinnedHeader.layout(0, 0, this.pinnedHeaderWidth, this.pinnedHeaderHeight);
				}
				this.pinnedHeader.setVisibility(View.VISIBLE);
			}
			break;
		}
		}
	}
}

/*
 * Wraps a Bookmark with list-row state: the entry's place in the page index and whether its row
 * shows the reveal button.
 */
package com.lorsalor.book.view;

import com.lorsalor.game.model.Bookmark;

class ReviewItem {
	final IdiomPickerActivity owner;
	private Bookmark data;
	private int position;
	private boolean revealed;

	public ReviewItem(IdiomPickerActivity owner, Bookmark data) {
		this.owner = owner;
		this.data = data;

		// -1 marks a position not yet looked up; ReviewItemHolder.bind fills it in.
		this.position = -1;
		// Rows start with the reveal button hidden.
		this.revealed = false;
	}

	/**
	 * Returns -1 without a bookmark, as getTime does. getTitle has no such check.
	 */
	public long getId() {
		return data != null ? data.getId() : -1;
	}

	public void setPosition(int value) {
		this.position = value;
	}

	public void setRevealed(boolean value) {
		this.revealed = value;
	}

	public Bookmark getData() {
		return data;
	}

	public String getTitle() {
		return data.getTitle();
	}

	public long getTime() {
	    return data != null ? data.getTime() : -1;
	}

	public int getPosition() {
		return position;
	}

	public boolean isRevealed() {
		return revealed;
	}
}

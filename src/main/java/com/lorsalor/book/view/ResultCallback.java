package com.lorsalor.book.view;

/**
 * Invoked on the main thread once the search task finishes.
 */
public abstract interface ResultCallback {
	// status is 0 when the load was cancelled, 1 otherwise
	public abstract void onLoaded(IdiomLoader loader, int status);
}

package com.lorsalor.book.view;

/**
 * Invoked on the main thread once the search task finishes.
 */
public interface ResultCallback {
	// status is 0 when the load was cancelled, 1 otherwise
	void onLoaded(IdiomLoader loader, int status);
}

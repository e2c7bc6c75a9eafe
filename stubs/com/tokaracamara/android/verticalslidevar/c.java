// Stand-in for the VerticalSeekBar library (com.tokaracamara.android.verticalslidevar): its seek bar
// change listener.
package com.tokaracamara.android.verticalslidevar;

public interface c {
	/** The user started dragging the bar. */
	void a(VerticalSeekBar bar);

	/** The user stopped dragging the bar. */
	void b(VerticalSeekBar bar);

	/** The progress changed; fromUser is true when a touch changed it. */
	void a(VerticalSeekBar bar, int progress, boolean fromUser);
}

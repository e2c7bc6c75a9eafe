package com.lorsalor.widget.seek;

/**
 * Supplies the text a PageSeekBar shows beside its thumb while it is dragged.
 */
public interface PageSeekAdapter {
	/** Text for the given progress, e.g. the first word on that page; may be null. */
	String getSeekText(PageSeekBar bar, int progress);

	/** Page label for the given progress, e.g. "page 3". */
	String getPageLabel(PageSeekBar bar, int progress);
}

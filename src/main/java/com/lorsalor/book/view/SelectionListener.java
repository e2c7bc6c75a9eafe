/*
 * Callback that receives the IdiomItemView that was selected.
 */
package com.lorsalor.book.view;

public interface SelectionListener {
	public void onSelected(IdiomItemView view);	
}

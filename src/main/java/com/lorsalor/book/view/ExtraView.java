/*
 * Holds a view placed among PageListAdapter rows, together with the tag and selectable flag given
 * when it was added.
 */
package com.lorsalor.book.view;

import android.view.View;

public class ExtraView {
    public View view;
    public Object tag;
    public boolean selectable;
    
    public ExtraView (View view, Object tag, boolean selectable) {
        this.view = view;
        this.tag = tag;
        this.selectable = selectable;
    }
}

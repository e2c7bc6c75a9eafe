/*
 * Holds one page index exactly as given; NavigationState builds these for the current page and its
 * neighbours.
 */
package com.lorsalor.book.model;

/**
 * One page of the book, by its 0-based index.
 */
public class BookPage {
    private final int index;

    public BookPage(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

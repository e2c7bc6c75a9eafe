/*
 * Keeps the current page and the page count that BookActivity sets each time a page is shown, and
 * answers where that page stands. getPrevious and getNext just step the index by one with no range
 * check, so callers test isFirst or isLast first.
 */
package com.lorsalor.book.model;

/**
 * The current page of a page count. Empty until setPage is called with pages, and then both the
 * first and the last page.
 */
public class NavigationState {
    private int current = -1;
    private int count = 0;

    public void setPage(int current, int count) {
        this.current = current;
        this.count = count;
    }

    public boolean isEmpty() {
        return count <= 0 || current < 0;
    }

    public boolean isFirst() {
        return current <= 0;
    }

    /**
     * With 10 pages, index 9 is last, since the comparison is with count - 1.
     */
    public boolean isLast() {
        return current >= count - 1;
    }

    public BookPage getCurrent() {
        return new BookPage(current);
    }

    public BookPage getPrevious() {
        return new BookPage(current - 1);
    }

    public BookPage getNext() {
        return new BookPage(current + 1);
    }
}

/*
 * Immutable row built by BookmarkStore.getEntries. time holds milliseconds from
 * System.currentTimeMillis, taken when the bookmark was added.
 */
package com.lorsalor.game.model;

/**
 * One saved bookmark: its row id, the idiom it marks, that idiom's title and when it was saved.
 */
public class Bookmark {
    private final long id;
    /**
     * A long here, though BookmarkStore.add takes the idiom id as an int.
     */
    private final long idiomId;
    private final String title;
    private final long time;

    public Bookmark(long id, long idiomId, String title, long time) {
        this.id = id;
        this.idiomId = idiomId;
        this.title = title;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public long getIdiomId() {
        return idiomId;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }
}

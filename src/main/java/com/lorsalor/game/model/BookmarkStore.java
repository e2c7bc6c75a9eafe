/*
 * Keeps bookmarks in the bookmark table of bookmarks.db through SQLiteOpenHelper, which opens the
 * database and runs onCreate on first use. add writes a row and remove deletes one by its row id.
 * The two queries read rows back either as Bookmark objects or as a single id.
 */
package com.lorsalor.game.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks, in a table of the app's own database.
 */
public class BookmarkStore extends SQLiteOpenHelper {

    public BookmarkStore(Context context) {
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids start at 1 and are never reused, so a later bookmark always has a
        // larger _id.
        db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " idiom_id INTEGER, title TEXT, pinyin TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stamps the bookmark with the current time; returns its id, or -1 on failure.
     */
    public long add(int idiomId, String title, String pinyin) {
        ContentValues values = new ContentValues();
        values.put("idiom_id", idiomId);
        values.put("title", title);
        values.put("pinyin", pinyin);
        values.put("time", System.currentTimeMillis());
        return getWritableDatabase().insert("bookmark", null, values);
    }

    public int remove(long bookmarkId) {
        // Returns the number of rows deleted: 1, or 0 when the id is unknown, since _id is the
        // primary key.
        return getWritableDatabase().delete("bookmark", "_id=?",
                new String[] {String.valueOf(bookmarkId)});
    }

    /**
     * Newest first; bookmarks saved in the same millisecond keep the later one first.
     */
    public List getEntries() {
        Cursor cursor = getReadableDatabase().query("bookmark",
                new String[] {"_id", "idiom_id", "title", "time"}, null, null, null, null,
                "time DESC, _id DESC");
        List entries = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // Cursor values are read by position, so the indices follow the projection order: _id,
            // idiom_id, title, time.
            entries.add(new Bookmark(cursor.getLong(0), cursor.getLong(1), cursor.getString(2),
                    cursor.getLong(3)));
        }
        cursor.close();
        return entries;
    }

    /**
     * The id of the newest bookmark of the idiom, or 0 when it has none.
     */
    public long findBookmarkId(int idiomId) {
        Cursor cursor = getReadableDatabase().query("bookmark", new String[] {"_id"},
                "idiom_id=?", new String[] {String.valueOf(idiomId)}, null, null, "_id DESC", "1");
        // _id DESC with limit "1" picks the most recently added bookmark. Returning 0 can't clash
        // with a real id, since ids start at 1.
        long id = cursor.moveToFirst() ? cursor.getLong(0) : 0;
        cursor.close();
        return id;
    }
}

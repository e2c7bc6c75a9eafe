/*
 * Opens the read-only dictionary database lazily and runs lookups against its ciyu table, turning
 * rows into WordEntry objects. getDatabase opens it on first use, preferring the internal file
 * over the copy on external storage, and either file must pass the exact size check in
 * isValidDatabase. search chooses the column to match from the kind of characters typed and the
 * pattern shape from mode, while findById fetches a single row by _id. The level argument decides
 * which columns are fetched and then read.
 */
package com.lorsalor.dictionary.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.lorsalor.play.util.LayoutHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WordDatabase {
    private Context context;
    private SQLiteDatabase database;

    public WordDatabase(Context context) {
        this.context = context;
    }

    private int classifyChar(char c) {
        // Only ASCII letters and space are kind 0; digits, punctuation and CJK characters are kind
        // 1.
        boolean isWord = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == ' ';
        return (isWord) ? 0 : 1;
    }

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db;
        if (database == null) {
            // If opening fails, database stays null, so each later call retries openDatabase.
            db = (openDatabase()) ? database : null;
        } else {
            db = database;
        }
        return db;
    }

    private String buildLikePattern(String word, int mode) {
        // Mode 0 matches prefixes ("ab" gives "ab%"), mode 1 substrings ("%ab%"), and any other
        // value suffixes ("%ab"). The word is a bound argument, so a % or _ typed by the user
        // still acts as a wildcard.
        return
                mode == 0 ? word + "%" :
                mode == 1 ? "%" + word + "%" : "%" + word;
    }

    static boolean isValidDatabase(File file) {
        // Validity means exactly 12515328 bytes and nothing more; the content is not inspected.
        return file.exists() && file.length() == 12515328;
    }

    private boolean allCharsSameKind(String s) {
        // s must be non-empty; search checks that before calling.
        int kind = classifyChar(s.charAt(0));
        boolean same = true;
        for (int i = 1; i < s.length(); ++i) {
            int charKind = classifyChar(s.charAt(i));
            if (charKind != kind) {
                same = false;
                break;
            }
        }
        return same;
    }

    private String[] columnsFor(int level) {
        // Levels other than 1 to 3 return null, and SQLiteDatabase.query treats null columns as
        // all columns, which is what level 4 in WordEntry needs for _pysuoxie and the text fields.
        String[] columns = null;
        if (level == 1) {
            columns = new String[] {"_id"};
        } else if (level == 2) {
            columns = new String[] {"_id", "_title"};
        } else if (level == 3) {
            columns = new String[] {"_id", "_title", "_pinyin"};
        }
        return columns;
    }

    private String whereClauseFor(int kind) {
        // Kind 1 text is matched against _title, and kind 0 text (ASCII letters or space) against
        // _pysuoxie.
        return  kind == 1 ? "_title like ?" : "_pysuoxie like ?";
    }

    private boolean openDatabase()
    {
        boolean succ = true;

        if (database != null)
        {
            database.close();
            database = null;
        }

        File dataDir = context.getFilesDir();
        File path = new File(dataDir, "ciyu.db");

        if (isValidDatabase(path))
        {
            database = SQLiteDatabase.openDatabase(path.getAbsolutePath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        }
        else
        {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state))
            {
                File sdcard = Environment.getExternalStorageDirectory();
                File dbPath = new File(sdcard, "/.examplesoft/.game/.cnciyu/ciyu.db");
                if (isValidDatabase(dbPath))
                {
                    database = SQLiteDatabase.openDatabase(dbPath.getAbsolutePath(), null,
                            SQLiteDatabase.OPEN_READONLY);
                }
                else
                {
                    succ = false;
                }
            }
            else
            {
                succ = false;
            }
        }

        return succ;
    }

    public WordEntry findById(int id, int level)
    {
        WordEntry entry = null;

        database = getDatabase();
        if (database == null)
        {
            return entry;
        }

        String table = "ciyu";
        String[] columns = columnsFor(level);
        String selection = "_id=?";
        String[] selectionArgs = new String[] {String.valueOf(id)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        if (cursor != null)
        {
            if (cursor.getCount() == 0)
            {
                cursor.close();
            }
            else
            {
                // Only the first matching row is used.
                cursor.moveToNext();
                entry = new WordEntry(cursor, level);
                cursor.close();
            }
        }

        return entry;
    }

    public List search(String word, int mode, int level)
    {
        List results = null;

        database = getDatabase();
        if (database == null)
        {
            return results;
        }

        if (TextUtils.isEmpty(word))
        {
            return results;
        }

        // Mixed input, such as letters next to a CJK character, returns null without querying.
        if (!allCharsSameKind(word))
        {
            return results;
        }

        word = LayoutHelper.convert(context, word, 1).toString();
        // The kind is taken from the converted word, so the column follows what convert returns
        // rather than the raw input.
        int kind = classifyChar(word.charAt(0));
        String table = "ciyu";
        String[] columns = columnsFor(level);
        String selection = whereClauseFor(kind);
        String[] selectionArgs = new String[] {buildLikePattern(word, mode)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        if (cursor != null)
        {
            int count = cursor.getCount();
            // No match yields null rather than an empty list, so callers get null both for every
            // failure and for zero rows.
            if (count == 0)
            {
                cursor.close();
            }
            else
            {
                results = new ArrayList(cursor.getCount());
                while (cursor.moveToNext())
                {
                    WordEntry entry = new WordEntry(cursor, level);
                    results.add(entry);
                }
                cursor.close();
            }
        }

        return results;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }
}

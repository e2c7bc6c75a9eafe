/*
 * Rebuilds the dictionary's SQLite file from twelve bundled resources and reports whether a usable
 * copy exists. install first tries a fixed path on mounted external storage and falls back to the
 * app's files directory. installTo sends each resource through copyResource into one output
 * stream, so the file is the decompressed pieces joined in the order given by indices. hasDatabase
 * only checks that either file exists, while isDatabaseAvailable also requires the size check in
 * WordDatabase.isValidDatabase.
 */
package com.lorsalor.dictionary.db;

import android.content.Context;
import android.os.Environment;

import com.lorsalor.play.cnidioms.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class DatabaseInstaller {
    private Context context;
    private byte[] buffer;

    public DatabaseInstaller(Context context) {
        this.context = context;
        // Shared scratch buffer: copyResource reads each header into it and then reuses it for
        // decompressed chunks, so every header length passed in must be at most 1200 bytes.
        buffer = new byte[1200];
    }

    private int offsetFor(int index) {
        // Byte position to drop within one decompressed piece: for index 0 the fibonacci term is
        // 1, giving 1366; for index 11 it is 144, giving 1509.
        return 1365 + fibonacci(index);
    }

    // Skips the leading header bytes, then unzips the rest while dropping
    // the single padding byte at position offsetFor(index).
    private void copyResource(FileOutputStream out, InputStream in, int length, int index) throws IOException {
        int toRemove = offsetFor(index);

        DataInputStream dataIn = new DataInputStream(in);
        dataIn.readFully(buffer, 0, length);

        GZIPInputStream compressed = new GZIPInputStream(dataIn);
        int total = 0;
        int read;

        // Example with toRemove 1366: if the first read fills all 1200 bytes, nFirst is 1366 and
        // the whole read is written; if the second read starts at total 1200, nFirst is 166 and
        // buffer[166] is skipped. read returns -1 at the end of the data, which stops the loop.
        while ((read = compressed.read(buffer)) > 0) {
            // total counts the decompressed bytes before this read, the dropped byte included, so
            // nFirst is that byte's offset inside buffer. When it lies outside this read, the whole
            // read is written.
            int nFirst = toRemove - total;
            if (nFirst < 0 || nFirst >= read) {
                out.write(buffer, 0, read);
            } else {
                out.write(buffer, 0, nFirst);
                out.write(buffer, nFirst + 1, read - nFirst - 1);
            }
            total += read;
        }

        compressed.close();
        dataIn.close();
    }

    public static boolean hasDatabase(Context context) {
        File filesDir = context.getFilesDir();
        File file = new File(filesDir, "ciyu.db");

        // Only existence is tested here, so a file of the wrong size still counts; the internal
        // copy is checked before external storage.
        if (!file.exists()) {
            String dir = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(dir)) {
                File externalsDir = Environment.getExternalStorageDirectory();
                File dest = new File(externalsDir, "/.examplesoft/.game/.cnciyu/ciyu.db");
                if (dest.exists()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private static boolean isValidFile(File file) {
        return WordDatabase.isValidDatabase(file);
    }

    /**
     * fibonacci(0) and fibonacci(1) are both 1, so 2 gives 2, 5 gives 8 and 11 gives 144; the
     * number of recursive calls grows quickly with n, and offsetFor only passes loop positions 0
     * to 11.
     */
    private int fibonacci(int n) {
        int res = 1;
        if (n == 0 || n == 1) {
            res = 1;
        } else {
            res = fibonacci(n - 1) + fibonacci(n - 2);
        }
        return res;
    }

    public static boolean isDatabaseAvailable(Context context) {
        boolean available = true;

        File filesDir = context.getFilesDir();
        File file = new File(filesDir, "ciyu.db");

        // External storage is consulted only when the internal file fails the size check; an
        // unmounted card gives false.
        if (!isValidFile(file)) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcard = Environment.getExternalStorageDirectory();
                File database = new File(sdcard, "/.examplesoft/.game/.cnciyu/ciyu.db");
                if (!isValidFile(database)) {
                    available = false;
                }
            } else {
                available = false;
            }
        }

        return available;
    }

    private boolean installTo(File dest) {
        boolean succ = true;

        int[] rawIds = {R.drawable.ciyu_00, R.drawable.ciyu_01, R.drawable.ciyu_02,
                R.drawable.ciyu_03, R.drawable.ciyu_04, R.drawable.ciyu_05, R.drawable.ciyu_06,
                R.drawable.ciyu_07, R.drawable.ciyu_08, R.drawable.ciyu_09, R.drawable.ciyu_10,
                R.drawable.ciyu_11};
        // rawLens is indexed by loop position i, not by the resource index, and gives the header
        // length skipped before that piece's gzip data.
        int[] rawLens = {1114, 1126, 1148,
                1168, 1111, 1090, 1148,
                1114, 1102, 1112, 1141,
                1124};
        // Write order: position 0 reads ciyu_05 with header 1114 and drop offset 1366, position 6
        // reads ciyu_11 with header 1148 and drop offset 1378; changing this order changes the
        // assembled file.
        int[] indices = {5, 4, 3, 2, 1, 0, 11, 10, 9, 8, 7, 6};

        try {
            dest.createNewFile();

            try (FileOutputStream out = new FileOutputStream(dest)) {
                int len = indices.length;
                for (int i = 0; i < len; ++i) {
                    int index = indices[i];

                    try (InputStream in = context.getResources().openRawResource(rawIds[index])) {
                        copyResource(out, in, rawLens[i], i);
                    }
                }
            }
        } catch (IOException e) {
            // A short header, corrupt gzip data or a write error ends the whole install with
            // false; nothing here deletes what was already written to dest.
            succ = false;
            e.printStackTrace();
        }

        return succ;
    }

    public boolean install() {
        boolean succ = false;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcard = Environment.getExternalStorageDirectory();
            File dest = new File(sdcard, "/.examplesoft/.game/.cnciyu/ciyu.db");
            File dir = dest.getAbsoluteFile().getParentFile();
            // The mkdirs result is ignored; if the directory is missing, installTo fails and the
            // internal files directory is used instead, as it also is when storage is not mounted.
            dir.mkdirs();

            succ = installTo(dest);
        }

        if (!succ) {
            File dir = context.getFilesDir();
            File dest = new File(dir, "ciyu.db");
            succ = installTo(dest);
        }

        return succ;
    }
}

/*
 * Loads a list of word ids from the ids.bin asset on first use, then serves lookups, wrap-around
 * access and in-place random swaps on it. Each public method calls loadIds first, which reads the
 * file once and afterwards returns the cached array.
 */
package com.lorsalor.dictionary.ids;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class WordIdList {
    private Context context;
    private int[] ids;

    public WordIdList(Context context) {
        this.context = context;
    }

    private int[] loadIds() {
        int[] array = null;

        if (ids != null) {
            array = ids;
        } else {
            try {
                InputStream in = context.getAssets().open("ids.bin");
                DataInputStream dataIn = new DataInputStream(in);
                byte[] header = new byte[8];
                // Eight header bytes are skipped; then come a big-endian count and that many
                // big-endian ints, as DataInputStream reads them.
                dataIn.readFully(header);
                int len = dataIn.readInt();
                ids = new int[len];
                for (int i = 0; i < len; ++i) {
                    int id = dataIn.readInt();
                    ids[i] = id;
                }
                dataIn.close();
                in.close();
                // The context is released only after a successful load; on failure it is kept, so
                // a later call retries.
                context = null;
                array = ids;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return array;
    }

    public int size() {
        ids = loadIds();
        return (ids == null) ? 0 : ids.length;
    }

    public int idAt(int index) {
        ids = loadIds();
        // index must be non-negative; 13 with 10 ids gives ids[3]. An empty or unloaded list
        // yields id 1.
        return (ids == null || ids.length == 0) ? 1 : ids[index % ids.length];
    }

    /**
     * The position of the id in the list, or -1 when it is absent.
     */
    public int indexOf(int id) {
        ids = loadIds();
        if (ids != null) {
            for (int i = 0; i < ids.length; ++i) {
                if (ids[i] == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void shuffle(int count) {
        ids = loadIds();
        if (ids == null || ids.length == 0) return;

        Random random = new Random(System.currentTimeMillis());
        // Performs count random swaps seeded by the clock; i1 may equal i2, so a step can leave
        // the array unchanged.
        for (int step = 0; step < count; ++step) {
            int i1 = random.nextInt(ids.length);
            int i2 = random.nextInt(ids.length);
            int tmp = ids[i1];
            ids[i1] = ids[i2];
            ids[i2] = tmp;
        }
    }
}

/*
 * Holds the tag, checksum, offset and length of one table directory entry.
 */
package com.lorsalor.font;

class TableDirectoryEntry {
    String tag;
    int checksum;
    int offset;
    int length;
}

/*
 * Holds the format, record count and string-storage offset of the name table.
 */
package com.lorsalor.font;

class NameTableHeader {
    int format;
    int count;
    int stringOffset;
}

/*
 * Holds the six fields of one name record, each read as a short.
 */
package com.lorsalor.font;

class NameRecord {
    int platformId;
    int encodingId;
    int languageId;
    int nameId;
    int length;
    int offset;
}

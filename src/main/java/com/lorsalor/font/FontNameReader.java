/*
 * Finds the name table through a TrueType file's table directory and decodes each name record as
 * UTF-16 into a map keyed by name ID. load clears the map and fills it through readNameTable,
 * while getDisplayName and toString only read it. A header other than version 1.0, or a file with
 * no name table, leaves the map empty, so getDisplayName returns null.
 */
package com.lorsalor.font;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the entries of the 'name' table of a TrueType font file.
 */
public class FontNameReader {
	
	/**
	 * Name IDs as read from each record's nameId field; once autoboxed they match the Integer keys
	 * stored in names.
	 */
	public static int COPYRIGHT = 0;
	public static int FAMILY = 1;
	public static int SUBFAMILY = 2;
	public static int UNIQUE_ID = 3;
	public static int FULL_NAME = 4;
	public static int VERSION = 5;
	public static int POSTSCRIPT_NAME = 6;
	public static int TRADEMARK = 7;
	public static int MANUFACTURER = 8;
	public static int DESIGNER = 9;
	public static int DESCRIPTION = 10;
	public static int VENDOR_URL = 11;
	public static int DESIGNER_URL = 12;
	public static int LICENSE = 13;
	public static int LICENSE_URL = 14;
	
	/**
	 * A later record with the same name ID replaces the earlier one, so the last such record in
	 * the table wins.
	 */
	private Map names = new HashMap();
	
	private void readNameTable(RandomAccessFile file) throws IOException {
		boolean ttf = true;
		
		short majorVersion = file.readShort();
		short minorVersion = file.readShort();
		short numTables = file.readShort();
		if (majorVersion != 1) {
			ttf = false;
		}
		if (minorVersion != 0) {
			ttf = false;
		}
		
		if (ttf) {
			// table directory starts after the 12-byte offset table
			file.seek(12);
			int length;
			TableDirectoryEntry tde = new TableDirectoryEntry();
			byte tag[] = new byte[4];
			ttf = false;
			// Each directory entry is 16 bytes, a 4-byte tag followed by three ints; the loop
			// stops at the first tag equal to name ignoring case, leaving tde describing that
			// table.
			for (int i = 0; i < numTables; ++i) {
				file.read(tag);
				tde.tag = new String(tag);
				tde.checksum = file.readInt();
				tde.offset = file.readInt();
				tde.length = file.readInt();
				if ("name".equalsIgnoreCase(tde.tag)) {
					ttf = true;
					break;
				}
				if (tde.tag == null) {
					ttf = false;
					break;
				} else {
					length = tde.tag.length();
					if (length == 0) {
						ttf = false;
						break;
					}
				}
			}
			
			if (ttf) {
				file.seek(tde.offset);
				
				NameTableHeader nth = new NameTableHeader();
				nth.format = file.readShort();
				nth.count = file.readShort();
				nth.stringOffset = file.readShort();
				
				NameRecord nr = new NameRecord();
				byte data[];
				long filePointer;
				String nameString;
				for (int i = 0; i < nth.count; ++i) {
					nr.platformId = file.readShort();
					nr.encodingId = file.readShort();
					nr.languageId = file.readShort();
					nr.nameId = file.readShort();
					nr.length = file.readShort();
					nr.offset = file.readShort();
					
					// Saved so the following record is read from here after the jump to this
					// record's string.
					filePointer = file.getFilePointer();
					data = new byte[nr.length];
					// For example, a table at byte 400 with stringOffset 78 and a record offset of
					// 10 gives a string starting at byte 488.
					file.seek(tde.offset + nr.offset + nth.stringOffset);
					file.read(data);
					nameString = new String(data, "utf-16");
					names.put(nr.nameId, nameString);
					
					file.seek(filePointer);
				}
			}
		}
	}
	
	public String getDisplayName() {
		if (names.containsKey(FULL_NAME)) {
			return (String) names.get(FULL_NAME);
		} else if (names.containsKey(FAMILY)) {
			return (String) names.get(FAMILY);
		}
		return null;
	}
	
	public void load(String path) throws IOException {
		names.clear();
		
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(path, "r");
			readNameTable(file);
		} finally {
			try {
				// If opening failed, file is still null; the NullPointerException thrown here is
				// swallowed, so the original IOException is the one that propagates.
				file.close();
			} catch (Exception e) {
			}
		}
	}
	
	public String toString() {
		return names.toString();
	}
}

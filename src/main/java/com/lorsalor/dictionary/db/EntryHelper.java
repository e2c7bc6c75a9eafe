/*
 * Static hook that WordEntry calls for each entry read at level 3 or higher; its body is empty.
 */
package com.lorsalor.dictionary.db;

public class EntryHelper {
  public static final void register(WordEntry entry) {}
}

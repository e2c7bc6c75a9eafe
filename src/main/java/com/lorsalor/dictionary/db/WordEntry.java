/*
 * Holds one dictionary row and reads more columns as level rises: 1 gives the id, 2 adds the
 * title, 3 the encoded pinyin, and 4 or above the meaning, synonyms, antonyms, riddle and xiehouyu
 * text. The constructor decodes those text fields with TextCodec. Pinyin is decoded only on the
 * first getPinyin call and then cached.
 */
package com.lorsalor.dictionary.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.lorsalor.play.text.TextCodec;

public class WordEntry {
  int id;
  String title;
  String pinyin;
  String pinyinCache;
  String meaning;
  String synonyms;
  String antonyms;
  String riddle;
  String xiehouyu;

  public WordEntry(Cursor cursor, int level) {
    id = cursor.getInt(cursor.getColumnIndex("_id"));
    if (level >= 2) {
      title = cursor.getString(cursor.getColumnIndex("_title"));
    }
    if (level >= 3) {
      pinyinCache = null;
      pinyin = cursor.getString(cursor.getColumnIndex("_pinyin"));
    }
    if (level >= 4) {
      String pysuoxie = cursor.getString(cursor.getColumnIndex("_pysuoxie"));
      meaning = cursor.getString(cursor.getColumnIndex("_meaning"));
      // A NULL column becomes "", so decodeFields skips it and getters never return null at this
      // level.
      meaning = meaning == null ? "" : meaning;
      synonyms = cursor.getString(cursor.getColumnIndex("_jinyici"));
      synonyms = synonyms == null ? "" : synonyms;
      antonyms = cursor.getString(cursor.getColumnIndex("_fanyici"));
      antonyms = antonyms == null ? "" : antonyms;
      riddle = cursor.getString(cursor.getColumnIndex("_dengmi"));
      riddle = riddle == null ? "" : riddle;
      xiehouyu = cursor.getString(cursor.getColumnIndex("_xiehouyu"));
      xiehouyu = xiehouyu == null ? "" : xiehouyu;

      decodeFields(pysuoxie);
    }
    if (level >= 3) {
      EntryHelper.register(this);
    }
  }

  private int slot(String s, int index) {
    // The result is always in 0..10.
    return s.charAt(index) % 11;
  }

  // Each field is decoded with its own key taken from the abbreviation string.
  private void decodeFields(String pysuoxie) {
    // pysuoxie must be non-null and non-empty; with len 0 the modulo below throws
    // ArithmeticException. Example: "ab" sums to 195, so meaning uses position 200 % 2 = 0, giving
    // 'a' % 11 = 9, and synonyms uses position 1, giving 'b' % 11 = 10.
    int len = pysuoxie.length();
    int sum = 0;
    for (int i = 0; i < len; ++i) {
      sum += pysuoxie.charAt(i);
    }
    int index;
    index = slot(pysuoxie, (sum + 5) % len);
    if (!TextUtils.isEmpty(meaning)) {
      meaning = TextCodec.decode(meaning, index);
    }

    index = slot(pysuoxie, (sum + 6) % len);
    if (!TextUtils.isEmpty(synonyms)) {
      synonyms = TextCodec.decode(synonyms, index);
    }

    index = slot(pysuoxie, (sum + 7) % len);
    if (!TextUtils.isEmpty(antonyms)) {
      antonyms = TextCodec.decode(antonyms, index);
    }

    index = slot(pysuoxie, (sum + 8) % len);
    if (!TextUtils.isEmpty(xiehouyu)) {
      xiehouyu = TextCodec.decode(xiehouyu, index);
    }

    index = slot(pysuoxie, (sum + 9) % len);
    if (!TextUtils.isEmpty(riddle)) {
      riddle = TextCodec.decode(riddle, index);
    }
  }

  public final int getId() {
    return id;
  }

  public final String getTitle() {
    return title;
  }

  public final String getPinyin() {
    String pinyin;
    if (pinyinCache != null) {
      pinyin = pinyinCache;
    } else if (this.pinyin == null) {
      pinyinCache = "";
      pinyin = pinyinCache;
    } else {
      // Key: the first character's code modulo the title length picks a position, and that
      // character's code modulo 7 is the key. For "abc", 97 % 3 = 1, 'b' is 98, so the key is 0.
      // The raw pinyin is then dropped, leaving the cache as the only copy.
      int len = title.length();
      int firstChar = title.charAt(0);
      int index = title.charAt(firstChar % len) % 7;
      pinyinCache = TextCodec.decode(this.pinyin, index);
      this.pinyin = null;
      pinyin = pinyinCache;
    }
    return pinyin;
  }

  public final String getMeaning() {
    return meaning;
  }

  public final String getSynonyms() {
    return synonyms;
  }

  public final String getAntonyms() {
    return antonyms;
  }

  public final String getRiddle() {
    return riddle;
  }

  public final String getXiehouyu() {
    return xiehouyu;
  }
}

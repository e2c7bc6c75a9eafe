/*
 * Converts Chinese text between two script forms using one of two properties dictionaries loaded
 * from the app's assets, with one lazily created shared instance per dictionary. The constructor
 * loads the key-to-replacement pairs and then derives every proper leading substring of the keys.
 * convert walks the input, growing a pending buffer while it is still such a prefix, then either
 * emits the mapped value or hands the unmatched text to appendConverted.
 */
package com.daldania;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ChineseConverter {
	/**
	 * Keys are source strings and values are their replacements; it stays empty when the asset
	 * cannot be opened, and then convert returns its input unchanged.
	 */
	private Properties mapping;
	private Set prefixes;
	private static final ChineseConverter[] instances;
	private static final String[] dictionaryFiles;

	static {
		// Slots match dictionaryFiles by index and are filled on first use by getInstance.
		instances = new ChineseConverter[2];
		dictionaryFiles = new String[2];
		dictionaryFiles[0] = "zh2Hant.properties";
		dictionaryFiles[1] = "zh2Hans.properties";
	}

	private ChineseConverter(Context context, String dictionaryFile) {
		mapping = new Properties();
		prefixes = new HashSet();
		InputStream stream = null;
		try {
			stream = context.getAssets().open(dictionaryFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (stream != null) {
			BufferedReader reader = null;
			try {
				// The Reader overload of Properties.load is used so the UTF-8 Chinese text is
				// decoded directly, instead of the ISO-8859-1 decoding that the InputStream
				// overload applies.
				reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
				mapping.load(reader);
				onLoaded(mapping);
			} catch (FileNotFoundException e) {
				// a missing dictionary leaves the mapping empty
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
					if (stream != null)
						stream.close();
				} catch (IOException e) {
				}
			}
		}

		// Runs even after a failed load, and then leaves the prefix set empty.
		buildPrefixes();
	}

	/**
	 * Index 0 uses the zh2Hant dictionary and 1 uses zh2Hans; any other index returns null. Only
	 * the context from the first call for an index is used for loading.
	 */
	public static ChineseConverter getInstance(Context context, int index) {
		if (index >= 0 && index < 2) {
			if (instances[index] == null) {
				synchronized (ChineseConverter.class) {
					if (instances[index] == null) {
						instances[index] = new ChineseConverter(context,
								dictionaryFiles[index]);
					}
				}
			}
			return instances[index];
		} else {
			return null;
		}
	}

	// Collects every leading substring shorter than its key, so a key that begins another key is
	// one too; convert() keeps reading while its buffer is such a prefix.
	private void buildPrefixes() {
		Set keys = mapping.keySet();
		Map stat = new HashMap();
		Iterator it = keys.iterator();
		String key;
		String subKey;
		Integer count;

		while (it.hasNext()) {
			key = (String) it.next();
			if (key.length() < 1) {
				continue;
			}
			// Every leading substring shorter than its key is counted. For example, keys "ab" and
			// "abcd" give a=2, ab=1, abc=1, so "a", "ab" and "abc" become prefixes.
			for (int i = 0; i < key.length() - 1; i++) {
				subKey = key.substring(0, i + 1);
				if (stat.containsKey(subKey)) {
					count = (Integer) stat.get(subKey);
					stat.put(subKey, new Integer(count.intValue() + 1));
				} else {
					stat.put(subKey, new Integer(1));
				}
			}
		}

		it = stat.keySet().iterator();
		while (it.hasNext()) {
			key = (String) it.next();
			if (((Integer) stat.get(key)).intValue() > 0) {
				prefixes.add(key);
			}
		}
	}

	/**
	 * Emits the whole pending text mapped if it is a key; otherwise it emits the first character
	 * unchanged and retries on the rest. For example, with only "yz" mapped, "xyz" emits 'x' and
	 * then the value for "yz".
	 */
	private void appendConverted(StringBuilder buffer, StringBuilder pending) {
		while (pending.length() > 0) {
			if (mapping.containsKey(pending.toString())) {
				buffer.append(mapping.get(pending.toString()));
				pending.setLength(0);
			} else {
				buffer.append(pending.charAt(0));
				pending.delete(0, 1);
			}
		}
	}

	/**
	 * With only "ab" mapped to "X", "abc" runs as follows: "a" is a prefix, so reading goes on;
	 * "ab" is a key, so "X" is emitted; "c" is kept pending and flushed at the end, which gives
	 * "Xc".
	 */
	public String convert(String input) {
		StringBuilder buffer = new StringBuilder();
		StringBuilder pending = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			pending.append(input.charAt(i));
			if (!prefixes.contains(pending.toString())) {
				if (mapping.containsKey(pending.toString())) {
					buffer.append(mapping.get(pending.toString()));
					pending.setLength(0);
				} else {
					// The last character is held back because it may begin a new key; only the
					// text before it is flushed.
					CharSequence flushed = pending.subSequence(0, pending.length() - 1);
					pending.delete(0, pending.length() - 1);

					appendConverted(buffer, new StringBuilder(flushed));
				}
			}
		}
		appendConverted(buffer, pending);
		return buffer.toString();
	}

	/**
	 * Empty hook, called with the mapping only after a successful load.
	 */
	void onLoaded(Properties mapping) {
	}
}

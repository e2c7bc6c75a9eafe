/*
 * Builds a search URL for a word, percent-encoded as UTF-8, which every Java platform supports.
 */
package com.lorsalor.play.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {
    /**
     * A web search for the word, e.g. 马 gives https://www.baidu.com/s?wd=%E9%A9%AC.
     */
    public static String buildUrl(String word) throws UnsupportedEncodingException {
        return "https://www.baidu.com/s?wd=" + URLEncoder.encode(word, "UTF-8");
    }
}

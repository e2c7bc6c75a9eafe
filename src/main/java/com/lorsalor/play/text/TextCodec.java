/*
 * decode returns the text it is given unchanged, whatever the key, so stored text is shown as it
 * is.
 */
package com.lorsalor.play.text;

/**
 * Stand-in for the app's own text decoder. The real one is not part of this build and no
 * decoder is written here: text is returned as stored, so the bundled dictionary stores plain
 * text.
 */
public class TextCodec {
    public static String decode(String text, int key) {
        return text;
    }
}

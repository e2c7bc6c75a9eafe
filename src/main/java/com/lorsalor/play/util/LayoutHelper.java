/*
 * Converts text between scripts and puts the chosen font on view trees. convert passes text
 * through the ChineseConverter instance for a slot; apply walks a view tree depth-first,
 * converting each TextView in place and then deciding its typeface. The static typeface cache and
 * the applied set are shared by every call, so font state lasts for the whole process.
 */
package com.lorsalor.play.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldania.ChineseConverter;
import com.lorsalor.core.font.FontItem;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Shows text in the saved language and the chosen font. Language 2 (traditional) uses converter
 * slot 0, any other language slot 1.
 */
public class LayoutHelper {
    /**
     * URI the cached typeface was read from; null until a font is first chosen.
     */
    private static Uri typefaceUri;
    private static Typeface typeface;
    // Every chosen font set so far, so that a later choice replaces it. By identity: a row's own
    // font loaded from the same file stays.
    private static Set applied = Collections.newSetFromMap(new IdentityHashMap());

    public static CharSequence convert(Context context, CharSequence text) {
        return convert(context, text, slotFor(LanguagePrefs.getLanguage(context)));
    }

    public static CharSequence convert(Context context, CharSequence text, int slot) {
        return ChineseConverter.getInstance(context, slot).convert(text.toString());
    }

    private static int slotFor(int language) {
        return language == 2 ? 0 : 1;
    }

    public static void apply(View view) {
        apply(view, LanguagePrefs.getLanguage(view.getContext()));
    }

    /**
     * Converts every TextView under view to the language's script. Views whose typeface the code
     * has not set (null, or a font chosen before) get the chosen font; with no font chosen they
     * are left alone.
     */
    public static void apply(View view, int language) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            CharSequence converted = convert(view.getContext(), text, slotFor(language));
            // Spans such as an inline icon stay where the conversion keeps the text's length.
            if (text instanceof Spanned && converted.length() == text.length()) {
                // Example: a five-character spanned text converted to five characters keeps each
                // span at the same offsets; a conversion that changes the length sets the plain
                // converted text and drops the spans.
                SpannableString spannable = new SpannableString(converted);
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(), null, spannable, 0);
                converted = spannable;
            }
            textView.setText(converted);
            Typeface chosen = getChosenTypeface();
            Typeface own = textView.getTypeface();
            // A typeface that is neither null nor in applied was set elsewhere and is kept.
            if (chosen != null && (own == null || applied.contains(own))) {
                textView.setTypeface(chosen);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), language);
            }
        }
    }

    private static Typeface getChosenTypeface() {
        Uri uri = FontPrefs.getCurrentFontUri();
        if (uri == null) {
            return null;
        }
        // The file is read once for each new choice.
        if (!uri.equals(typefaceUri)) {
            typeface = new FontItem(uri).getTypeface();
            typefaceUri = uri;
            // Remembering it lets the next choice replace this one on views that still carry it,
            // since apply matches by identity.
            applied.add(typeface);
        }
        return typeface;
    }
}

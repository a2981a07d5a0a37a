/*
 * Weighted length cap for text input: filter sums the weights of the kept text and of the inserted
 * text, and trims the insert at the first character that goes past max.
 */
package mobi.ixderia.littlegamecenter.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps input at a length where a Chinese character counts as two and any other character as one.
 */
public class NameLengthFilter implements InputFilter {

    private final int max;

    public NameLengthFilter(int max) {
        this.max = max;
    }

    private static int weight(char c) {
        return c >= '\u4e00' && c <= '\u9fa5' ? 2 : 1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = 0;
        for (int i = 0; i < dest.length(); i++) {
            // Characters in [dstart, dend) are being replaced, so they don't count.
            if (i < dstart || i >= dend) {
                used += weight(dest.charAt(i));
            }
        }
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > max) {
                // Keeps the prefix that fits: with max 4 and "ab" already present, inserting two
                // weight-2 characters reaches 4, then 6, so only the first is kept.
                return source.subSequence(start, i);
            }
        }
        // null keeps the whole insertion.
        return null;
    }
}

/*
 * Colors each ASCII digit in a string with the given color and returns the styled text, leaving
 * other characters unstyled.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class TextViewUtils {

    public static SpannableStringBuilder setNumColor(String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        for (int i = 0; i < text.length(); i++) {
            char temp = text.charAt(i);
            // 48 to 57 are the codes of '0' to '9', so other Unicode digits are not matched. Each
            // digit gets its own one-character span; "a12" gets spans on indexes 1 and 2.
            if (temp >= 48 && temp <= 57) {
                builder.setSpan(new ForegroundColorSpan(color), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}

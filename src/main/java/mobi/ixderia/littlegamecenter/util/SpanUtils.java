/*
 * Builds text in a SpannableStringBuilder while collecting style spans for the piece appended
 * last. Both append and create call flush first, which applies every pending span from start to
 * the current end and then moves start forward, so each setter must come after the append it
 * styles. An image is added as a placeholder piece covered by an ImageSpan. create returns the
 * builder; when the object was made through with, it also sets the text on the view and turns on
 * link movement once a click span was added.
 */
package mobi.ixderia.littlegamecenter.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last. With with(view),
 * create() also puts the text into the view.
 */
public class SpanUtils {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final List<Object> spans = new ArrayList<>();
    /**
     * Offset where the current piece begins; spans collected since the last flush cover this
     * offset up to the builder's end.
     */
    private int start;
    private boolean clickable;

    public SpanUtils() {
        this(null);
    }

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    private void flush() {
        for (Object span : spans) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later outside the span, so a style
            // never spreads into the next piece.
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spans.clear();
        start = builder.length();
    }

    public SpanUtils append(CharSequence text) {
        flush();
        builder.append(text);
        return this;
    }

    public SpanUtils appendImage(int resId) {
        return appendImage(resId, ALIGN_BOTTOM);
    }

    public SpanUtils appendImage(int resId, int align) {
        return appendImage(GameApplication.getsInstance().getResources().getDrawable(resId), align);
    }

    public SpanUtils appendImage(Drawable drawable, int align) {
        // The five placeholder characters are drawn as the image, because the ImageSpan added
        // below covers exactly them once it is flushed.
        append("<img>");
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // BOTTOM and BASELINE pass through unchanged. CENTER and TOP both become the platform's
        // center alignment from Android Q, where that constant exists, and bottom before it.
        // Example: align 3 on API 28 gives 0.
        int a = align <= ALIGN_BASELINE ? align
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? DynamicDrawableSpan.ALIGN_CENTER : ALIGN_BOTTOM;
        spans.add(new ImageSpan(drawable, a));
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        spans.add(new ForegroundColorSpan(color));
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        spans.add(new AbsoluteSizeSpan(size, isDp));
        return this;
    }

    public SpanUtils setBold() {
        spans.add(new StyleSpan(Typeface.BOLD));
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        spans.add(span);
        clickable = true;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        if (textView != null) {
            // Without LinkMovementMethod a ClickableSpan is drawn but does not respond to taps.
            if (clickable) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(builder);
        }
        return builder;
    }
}

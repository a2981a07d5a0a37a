/*
 * Trims the extra line spacing from the measured height of multi-line text when the height is not
 * fixed by the parent.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose last line carries no line spacing below it, so the text ends flush with its
 * bottom.
 */
public class LastLineNoSpaceTextView extends TextView {

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Single-line text, text not laid out yet, and an exact height are left alone, since only
        // wrapped text measures the trailing spacing and an exact height must be kept.
        if (getLayout() != null && getLineCount() > 1 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The extra spacing is cast to int, so 4.6 px of spacing trims 4 px.
            int extra = (int) getLineSpacingExtra();
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - extra);
        }
    }
}

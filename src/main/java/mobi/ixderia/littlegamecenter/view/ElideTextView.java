/*
 * Keeps text on one line and lets setFlag choose between ending long text with an ellipsis and
 * cutting it off.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView; with the flag set, text too long for it ends in an ellipsis.
 */
public class ElideTextView extends TextView {

    public ElideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setFlag(boolean flag) {
        // Passing null removes the ellipsis, so overflowing text is clipped at the edge.
        setEllipsize(flag ? TextUtils.TruncateAt.END : null);
    }
}

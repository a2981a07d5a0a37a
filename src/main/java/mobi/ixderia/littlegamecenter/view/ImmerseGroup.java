/*
 * A FrameLayout that clears its bottom padding before every measure, so its content reaches the
 * bottom edge.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ImmerseGroup extends FrameLayout{


    public ImmerseGroup(Context context) {
        super(context);
    }

    public ImmerseGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmerseGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Left, top and right padding are kept; only the bottom is forced to 0 on each pass,
        // overriding any bottom padding set from attributes or code in between.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

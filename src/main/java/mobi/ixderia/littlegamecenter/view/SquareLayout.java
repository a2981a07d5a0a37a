/*
 * Keeps a RelativeLayout square by measuring it with the width's measure spec for both dimensions.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is not used, so the height is constrained exactly as the width
        // is.
        int width = widthMeasureSpec;
        super.onMeasure(width, width);
    }
}

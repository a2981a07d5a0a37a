/*
 * Holds the sizes, colours and text paint that drawn progress bars build on, scaled from dp to
 * pixels for the device.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Sizes, colours and paint shared by the app's drawn progress bars; the bar draws itself, so the
 * platform drawable is not used.
 */
public class BaseProgressBar extends ProgressBar {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mRealWidth;
    protected int mReachedBarColor = 0xFFFCE000;
    protected int mUnReachedBarColor = 0xFFE8E8E8;
    protected int mTextColor = 0xFF343434;
    /**
     * Field initializers run after the superclass constructor returns, so getResources inside
     * dp2px already works here.
     */
    protected int mReachedProgressBarHeight = dp2px(8);
    protected int mUnReachedProgressBarHeight = dp2px(6);
    protected boolean mIfDrawText = true;
    protected Bitmap bitmap;

    public BaseProgressBar(Context context, AttributeSet attrs) {
        // The horizontal progress bar style is passed as the default style attribute.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setTextSize(dp2px(10));
        mPaint.setColor(mTextColor);
    }

    /**
     * Converts dp to whole pixels at the display's density, truncating the result; at density 1.5,
     * 10 dp gives 15 px.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}

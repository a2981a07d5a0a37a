/*
 * Turns the height measure spec into an exact one: the value from setHeight when positive,
 * otherwise the tallest child measured with no height limit.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager as tall as its tallest page, or as the height given to setHeight.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private int height;

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeight(int height) {
        this.height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = height;
        // 0 or less means measure the pages: pages of 200 and 350 px give 350.
        if (h <= 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each child report its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                h = Math.max(h, child.getMeasuredHeight());
            }
        }
        // With no children and no set height, the parent's spec is used unchanged.
        super.onMeasure(widthMeasureSpec, h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}

/*
 * Builds one dot per adapter page under a ViewPager and relights the current page's dot whenever
 * the page changes.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot lit.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        // Dots from an earlier pager are dropped, so the count always matches the adapter given
        // now.
        removeAllViews();
        // A pager without an adapter gets no dots.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            dot.setBackground(d);
            LayoutParams lp = new LayoutParams(size, size);
            // Each dot is 6 dp wide with half a dot of margin on each side, so the gap between
            // neighbours is one dot width.
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        select(pager.getCurrentItem());
        // The listener keeps the lit dot in step as the user pages.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * The current dot is drawn opaque white and the others translucent white. A position outside
     * the range of dots leaves every dot dim.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? 0xFFFFFFFF : 0x66FFFFFF);
        }
    }
}

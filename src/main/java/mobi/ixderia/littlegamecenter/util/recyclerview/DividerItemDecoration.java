/*
 * Reserves space after each item in getItemOffsets and paints that space in onDraw, both sized by
 * itemSize. Any orientation other than HORIZONTAL is treated as vertical.
 */
package mobi.ixderia.littlegamecenter.util.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of a colour and a thickness (in pixels) between items: below each item for VERTICAL (1),
 * to its right for HORIZONTAL (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    private final int orientation;
    private final Paint paint = new Paint();
    /**
     * Thickness in pixels, default 1, used for both the reserved offset and the painted strip.
     */
    private int itemSize = 1;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE8E8E8);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == HORIZONTAL) {
            // Only the right or bottom edge gets space, so with itemSize 2 a vertical list puts 2
            // px under every item, the last one included.
            outRect.set(0, 0, itemSize, 0);
        } else {
            outRect.set(0, 0, 0, itemSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited. Each strip is drawn in the gap its own offset
        // reserved, for example from the child's bottom to bottom + itemSize.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == HORIZONTAL) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + itemSize, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + itemSize, paint);
            }
        }
    }
}

/*
 * Adds a right-hand gap to each item of a horizontal list except the one at the last adapter
 * position.
 */
package mobi.ixderia.littlegamecenter.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap, in pixels, after every item of a horizontal list but the last.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get space and position 4 gets 0.
        outRect.right = parent.getChildAdapterPosition(view) == state.getItemCount() - 1 ? 0 : space;
    }
}

/*
 * Sets only the bottom offset, so the last item gets the gap too and the other sides stay at the
 * zero that RecyclerView passes in.
 */
package mobi.ixderia.littlegamecenter.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap, in pixels, below every item.
 */
public class SpaceItemBottomDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemBottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}

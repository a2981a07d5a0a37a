/*
 * Gives every item equal side offsets and a full bottom offset, in pixels.
 */
package mobi.ixderia.littlegamecenter.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An even gap, in pixels, round every item: half on each side, whole below.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The halving is integer division: space 9 gives 4 on each side, so neighbouring items sit
        // 8 pixels apart and an odd space loses one pixel.
        outRect.set(space / 2, 0, space / 2, space);
    }
}

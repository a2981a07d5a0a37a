/*
 * ItemTouchHelper callback for the photo grid. It only forwards positions, so the RecycleCallBack
 * must reorder the data and notify the adapter itself, or the cells will not move on screen. It is
 * attached to a RecyclerView through an ItemTouchHelper, which calls these methods during a drag.
 */
package mobi.ixderia.littlegamecenter.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;

/**
 * Drags photo cells in any direction of the grid and hands each move to the callback, which decides
 * what may move where. Swiping is off.
 */
public class DragItemCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every move; this class keeps no drag state of its own.
     */
    private final RecycleCallBack callBack;

    public DragItemCallback(RecycleCallBack callBack, List<AlbumItem> list) {
        this.callBack = callBack;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags cover all four directions, so cells can move across rows and columns; the
        // swipe argument 0 gives no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // getAdapterPosition returns NO_POSITION (-1) while the adapter has pending updates, and
        // in that case the callback receives -1.
        callBack.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returns true whatever the callback did, so ItemTouchHelper treats every step as a
        // completed move and carries on dragging from the target's position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

/*
 * Single-method callback that is handed the RecyclerView holder of the cell to drag.
 */
package mobi.ixderia.littlegamecenter.me;

import android.support.v7.widget.RecyclerView;

/**
 * Starts dragging a photo cell.
 */
public interface IStartDragListener {
    void startDragItem(RecyclerView.ViewHolder holder);
}

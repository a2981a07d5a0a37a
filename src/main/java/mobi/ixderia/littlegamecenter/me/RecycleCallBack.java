/*
 * Callbacks for a tap on an album item, given the whole list, and for moving an item between
 * positions.
 */
package mobi.ixderia.littlegamecenter.me;

import android.view.View;

import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;

public interface RecycleCallBack {
    public void itemOnClick(int position, View view, List<AlbumItem> mList);

    public void onMove(int fromPosition, int toPosition);

}

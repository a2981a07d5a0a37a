/*
 * Callback for a tap on an album cell; it receives the tapped view, that cell's AlbumItem and its
 * position.
 */
package mobi.ixderia.littlegamecenter.me;

import android.view.View;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;

public interface IAlbumListItemOnClickListener {
    void onClick(View view, AlbumItem item, int position);
}

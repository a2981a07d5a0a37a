/*
 * Callback given the clicked view, its FriendsList item and that item's position.
 */
package mobi.ixderia.littlegamecenter.message;

import android.view.View;

import mobi.ixderia.littlegamecenter.modle.FriendsList;

public interface IOnlineUserItemOnClickListener {
    void onClick(View view, FriendsList item, int position);
}

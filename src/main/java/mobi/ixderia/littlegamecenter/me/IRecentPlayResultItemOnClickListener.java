/*
 * Callback for a tap on a recent-play entry; it receives the tapped view and that entry's item.
 */
package mobi.ixderia.littlegamecenter.me;

import android.view.View;

import mobi.ixderia.littlegamecenter.me.beans.RecentPlayResultItem;

public interface IRecentPlayResultItemOnClickListener {
    void onClick(View view, RecentPlayResultItem item);
}

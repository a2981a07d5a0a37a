/*
 * Callback for a tapped game row, passing the view, its GameList entry, the play image and the row
 * position.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.view.View;
import android.widget.ImageView;

import mobi.ixderia.littlegamecenter.modle.GameList;

public interface ISelectGameItemOnClickListener {
    void onClick(View view,  GameList item , ImageView play, int position);
}

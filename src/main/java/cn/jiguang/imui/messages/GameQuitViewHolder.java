/*
 * Holder for the game-list row of the message list. The games and image loader are static, shared
 * by every holder, and are replaced as a whole through setImageData; each bind rebuilds the row's
 * cells from that shared list. Call setImageData before these rows are bound, because rows already
 * on screen keep their old cells until they are bound again.
 */
package cn.jiguang.imui.messages;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.chatinput.view.CBProgressBar;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.GameList;
import mobi.ixderia.littlegamecenter.R;

/** The "play a game together" card: the games last handed to setImageData, each one a click. */
public class GameQuitViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so one setImageData call affects every game-list row in every list of the process.
     */
    private static final List<GameList> sGames = new ArrayList<>();
    private static ImageLoader sImageLoader;
    private final LinearLayout mGames;

    GameQuitViewHolder(View itemView) {
        super(itemView);
        mGames = itemView.findViewById(R.id.ll_games);
    }

    /**
     * A null list simply empties the games; the contents are copied in, so later changes to the
     * caller's list do not reach the rows.
     */
    public static void setImageData(List<GameList> games, ImageLoader imageLoader) {
        sGames.clear();
        if (games != null) {
            sGames.addAll(games);
        }
        sImageLoader = imageLoader;
    }

    void bind(final MsgListAdapter.OnMsgGameClickListener listener) {
        // A recycled holder still holds the cells of its last bind, so they are cleared before new
        // ones are added.
        mGames.removeAllViews();
        for (final GameList game : sGames) {
            View cell = LayoutInflater.from(mGames.getContext()).inflate(R.layout.item_game, mGames, false);
            // Width 0 with weight 1 splits the row evenly, so four games each take a quarter of
            // it.
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView image = cell.findViewById(R.id.iv_emoticon);
            final CBProgressBar progress = cell.findViewById(R.id.progress_game);
            ((TextView) cell.findViewById(R.id.tv_game_name)).setText(game.getGame_name());
            // Without a loader the cells show names but keep the layout's default picture.
            if (sImageLoader != null) {
                sImageLoader.loadGame(image, game.getImg_url());
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The cell's own progress bar goes with the game, so progress shows on the
                        // tapped cell.
                        listener.onGameViewClick(game, progress);
                    }
                }
            });
            mGames.addView(cell);
        }
    }
}

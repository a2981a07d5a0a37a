/*
 * Header row holder that picks a title text and an icon from the row's game type code.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.modle.GameList;

public class TitleViewHolder extends BaseViewHolder<GameList> {
    final Context context;
    private TextView tv_title;
    private ImageView game_title_icon;

    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        // Context from the item view, used to look up the title strings.
        context = itemView.getContext();
        game_title_icon = (ImageView) itemView.findViewById(R.id.game_title_icon);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindView(int position, GameList gameList) {

        // Type codes "20", "21" and "22" each select their own text and icon. Any other code sets
        // nothing, so a reused holder keeps the previous row's title and icon.
        if ("20".equals(gameList.getGame_type())) {
            tv_title.setText(context.getResources().getString(R.string.game_type_single_tips));
            game_title_icon.setImageResource(R.drawable.icon_game_type_single);
        } else if ("21".equals(gameList.getGame_type())) {
            tv_title.setText(context.getResources().getString(R.string.game_type_many_tips));
            game_title_icon.setImageResource(R.drawable.icon_game_type_many);
        }else if ("22".equals(gameList.getGame_type())){
            tv_title.setText(context.getResources().getString(R.string.game_type_together_game_tips));
            game_title_icon.setImageResource(R.drawable.icon_together_game);
        }
    }
}

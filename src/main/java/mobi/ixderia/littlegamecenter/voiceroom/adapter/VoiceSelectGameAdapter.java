/*
 * Single-choice list of games in which each row shows a game's image, name and player range, and
 * the selected row also shows a mark. Tapping a row stores its position in mSelectPosition and
 * redraws every row, so only the tapped row keeps the mark. getSelectGameId then returns that
 * row's game id.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class VoiceSelectGameAdapter extends RecyclerView.Adapter<VoiceSelectGameAdapter.OnSelectGameItemViewHolder> {

    private List<VoiceGameEntity> itemList;
    /**
     * Starts at 0, so the first row is selected until the user taps another one.
     */
    private int mSelectPosition;

    public VoiceSelectGameAdapter(List<VoiceGameEntity> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public OnSelectGameItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_select_game_item, parent, false);
        return new OnSelectGameItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull OnSelectGameItemViewHolder holder, int position) {
        VoiceGameEntity entity = itemList.get(position);
        // The image is requested only when the URL is non-empty; mine_info_battle is the drawable
        // passed with it.
        if (!TextUtils.isEmpty(entity.getImg_url())) {
            holder.mNiSelectGame.setImageWithUrl(entity.getImg_url(), R.drawable.mine_info_battle);
        }
        holder.tvGameName.setText(entity.getGame_name());
        // Shows the player range as min-max followed by 人; for example, min 2 and max 6 give
        // "2-6人".
        holder.tvNum.setText(entity.getMin_players_num()+"-"+entity.getMax_players_num()+"人");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSelectPosition = holder.getAdapterPosition();

                // A full refresh is needed because the previously marked row must also be rebound
                // to hide its mark, not only the tapped row.
                notifyDataSetChanged();

            }
        });

        if(position == mSelectPosition){

            holder.ivSelected.setVisibility(View.VISIBLE);

        }else{

            holder.ivSelected.setVisibility(View.GONE);

        }




    }


    public int getSelectGameId(){


        // A null or empty list gives 0 instead of indexing into the list.
        if( null == itemList || itemList.size() == 0){

            return 0;

        }else{

            // mSelectPosition is used as the index, so the list must still have an entry at that
            // position.
            return itemList.get(mSelectPosition).getGame_id();
        }


    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }




    public class OnSelectGameItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ni_select_game)
        public NetworkImageView mNiSelectGame;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_num)
        TextView tvNum;

        @BindView(R.id.iv_selected)
        ImageView ivSelected;

        public OnSelectGameItemViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }


    }


}

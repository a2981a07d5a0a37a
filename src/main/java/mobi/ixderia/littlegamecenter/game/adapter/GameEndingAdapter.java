/*
 * Shows the players of a finished game as rows of a RecyclerView, one GameEndingInfo.DataBean per
 * row. onBindViewHolder fills each row's name, score, follow state, sex icon, avatar and stage
 * rank, and wires two clicks. Tapping the row opens UserProfileActivity for that player. Tapping
 * the follow button reports the row position to the listener set through
 * setOnFollowItemClickListener. The constructor stores the caller's list itself, so the caller
 * must notify the adapter after changing it.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.beans.GameEndingInfo;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankTextView;

public class GameEndingAdapter extends RecyclerView.Adapter<GameEndingAdapter.GameItemViewHolder> {
    /**
     * Backing rows. May be null, in which case getItemCount reports zero.
     */
    private List<GameEndingInfo.DataBean> gamePlayerItemList;
    /**
     * Uid of the signed-in user. The row whose uid matches it gets no follow button.
     */
    private String mCurrentAccountUid;
    /**
     * Set at construction. Decides whether the score column is shown on every row.
     */
    private boolean hasScore = false;
    public OnFollowItemClickListener onFollowItemClickListener;


    public GameEndingAdapter(String mCurrentAccountUid, List<GameEndingInfo.DataBean> gamePlayerItemList, boolean hasScore){
        this.gamePlayerItemList = gamePlayerItemList;
        this.mCurrentAccountUid = mCurrentAccountUid;
        this.hasScore = hasScore;
    }

    @NonNull
    @Override
    public GameItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_list_item, parent, false);
        return new GameItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GameItemViewHolder holder, int position) {
        GameEndingInfo.DataBean gamePlayerItem = gamePlayerItemList.get(position);
        holder.tvName.setText(gamePlayerItem.getGameName());
        // Visibility is set in both branches because a recycled holder keeps the state of the row
        // it showed before.
        if (hasScore) {
            holder.tvScore.setVisibility(View.VISIBLE);
        } else {
            holder.tvScore.setVisibility(View.GONE);
        }
        holder.tvScore.setText(String.valueOf(gamePlayerItem.getScore()));
        // An isFollow of "1" gets the follow_false_bg background. Any other value, null included,
        // gets follow_btn_bg.
        if ("1".equals(gamePlayerItem.getIsFollow())){
            holder.btnIsFollow.setBackgroundResource(R.drawable.follow_false_bg);
        }else {
            holder.btnIsFollow.setBackgroundResource(R.drawable.follow_btn_bg);
        }

        // Made visible first, so a holder hidden for an unknown sex on an earlier row shows the
        // icon again. Only "1" and "2" choose an image.
        holder.ivSexLogo.setVisibility(View.VISIBLE);
        if ("1".equals(gamePlayerItem.getSex())){
            holder.ivSexLogo.setImageResource(R.drawable.mine_info_man);
        }else if ("2".equals(gamePlayerItem.getSex())){
            holder.ivSexLogo.setImageResource(R.drawable.mine_info_feman);
        }else {
            holder.ivSexLogo.setVisibility(View.INVISIBLE);
        }
        holder.ivUserHeadIcon.setImageWithUrl(gamePlayerItem.getHeadImg(), R.drawable.mine_head_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time rather than captured, since rows may have moved
                // since binding. NO_POSITION means the holder is no longer tied to a row.
                int currentPostion = holder.getAdapterPosition();
                if (currentPostion == RecyclerView.NO_POSITION){
                    return;
                }
                Intent intent = new Intent(holder.itemView.getContext(), UserProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id",gamePlayerItemList.get(holder.getAdapterPosition()).getUid());
                bundle.putString("USER_JUMP_TYPE","0");
                intent.putExtras(bundle);
                holder.itemView.getContext().startActivity(intent);
            }
        });
        holder.btnIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFollowItemClickListener != null){
                    onFollowItemClickListener.onFollowClick(holder.getAdapterPosition());
                }
            }
        });
        // A null or empty account uid shows the button on every row. Otherwise only the user's own
        // row hides it, and INVISIBLE keeps its space in the layout.
        if (!TextUtils.isEmpty(mCurrentAccountUid) && mCurrentAccountUid.equals(gamePlayerItem.getUid())){
            holder.btnIsFollow.setVisibility(View.INVISIBLE);
        }else {
            holder.btnIsFollow.setVisibility(View.VISIBLE);
        }
        if (gamePlayerItem.getStageInfo() != null) {
            // Rank text joins the stage name and the roman level: a stage name "Gold" with level 2
            // gives "GoldII".
            holder.tvStageRank.setRankImageAndText(gamePlayerItem.getStageInfo().getStage(), gamePlayerItem.getStageInfo().getStage_name() + getStrLevel(gamePlayerItem.getStageInfo().getLevel()));
        }
    }

    public void setOnFollowItemClickListener(OnFollowItemClickListener onFollowItemClickListener) {
        this.onFollowItemClickListener = onFollowItemClickListener;
    }

    @Override
    public int getItemCount() {
        return gamePlayerItemList !=null ? gamePlayerItemList.size():0;
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor.
     */
    static class GameItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserHeadIcon) NetworkImageView ivUserHeadIcon;
        @BindView(R.id.iv_sex_logo) ImageView ivSexLogo;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_score) TextView tvScore;
        @BindView(R.id.btn_is_follow) ImageButton btnIsFollow;
        @BindView(R.id.tv_stage_rank) RankTextView tvStageRank;

        public GameItemViewHolder(View v){
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    public interface OnFollowItemClickListener{
        void onFollowClick(int position);
    }

    /**
     * Maps levels 1, 2 and 3 to "I", "II" and "III". Any other level yields an empty string, so
     * only the stage name shows.
     */
    private String getStrLevel(int level) {
        String resultLevel = "";
        if (level == 1) resultLevel = "I";
        else if (level == 2) resultLevel = "II";
        else if (level == 3) resultLevel = "III";
        return resultLevel;
    }

}

/*
 * Lists other players' ranking entries, one row per entry. Each row shows the rank, nickname,
 * avatar, gender icon, stage-and-points text and a rank-change icon. Binding reads the entry at
 * the row's position and colors the top three ranks differently. It tints the row of the logged-in
 * user, and makes the whole row open that player's profile screen after logging an analytics
 * event. Only one row type exists, so every holder created is the inner ViewHolder.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.RankDataBean.BaseBean.ListBean;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankingOthersRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    
    /**
     * Held by reference; getItemCount reads its size directly, so the list must not be null.
     */
    List<ListBean> rankList;
    
    private OnChildViewClickListener onFollowBtnClickListener; // 点击关注按钮的回调接口
    private int mMatchType;
    
    public GameRankingOthersRankAdapter(List<ListBean> rankList, int matchType) {
        this.rankList = rankList;
        this.mMatchType = matchType;
    }
    
    private static final int TYPE_TOP = 0;
    private static final int TYPE_BOTTOM = 1;
    private static final int MATCH_TYPE_INTEGRAL  = 1;
    private static final int MATCH_TYPE_OTHERS = 2;

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_BOTTOM. That is why onCreateViewHolder ignores viewType and
        // the bind branch always runs.
        return TYPE_BOTTOM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_ranking_others,
				parent,
				false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        if (holder.getItemViewType() == TYPE_BOTTOM) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final ListBean listBean = rankList.get(position);

            viewHolder.rvRank.setText(listBean.getRank() + "");
            viewHolder.tvName.setText(listBean.getNickname());
            // The divider view is visible only in the row at position 0.
            viewHolder.line.setVisibility(position == 0 ? View.VISIBLE:View.GONE);

            // Example: a stage name S, level 2 and score 150 give "SII 150积分". Levels outside 1 to
            // 3 add no numeral.
            if (listBean.getStageInfo() != null) {
                viewHolder.tvScore.setText(String.format(Locale.CHINA,"%s%s %d积分",listBean.getStageInfo().getStage_name(),getStrLevel(listBean.getStageInfo().getLevel()),listBean.getStageInfo().getScore()));
            }
            
            viewHolder.itemView.setBackgroundColor(Color.WHITE);

            viewHolder.ivRank.setImageWithUrl(listBean.getProfileImageUrl(), R.drawable.mine_head_bg);
            
            // Gender "1" and "2" pick the male and female icons. Any other value clears the
            // background, so a reused holder does not keep the previous row's icon.
            if (listBean.getGender().equals("1")){
                viewHolder.ivSex.setBackgroundResource(R.drawable.room_dialog_male);
            }else if (listBean.getGender().equals("2")){
                viewHolder.ivSex.setBackgroundResource(R.drawable.room_dialog_female);
            }else {
                viewHolder.ivSex.setBackground(null);
            }

            // Ranks 1 to 3, and any rank of zero or below, get the highlight colors. The else
            // branch restores the normal colors on reused holders.
            if (listBean.getRank() <= 3) {
                viewHolder.rvRank.setTextColor(Color.parseColor("#FF938A"));
                viewHolder.tvName.setTextColor(Color.parseColor("#FA5B43"));
            } else {
                viewHolder.rvRank.setTextColor(Color.parseColor("#FFBFBFBF"));
                viewHolder.tvName.setTextColor(Color.parseColor("#414141"));
            }

            // The row whose uid matches the logged-in user's uid gets a tinted background; every
            // other row is reset to white.
            if (AccountManager.newInstance().getLoginUid().equals(listBean.getUid())) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#fffaf1f1"));
            } else {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // The listener captures this bind's entry, so it is replaced on every bind to follow
            // the holder's current data.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startUserIntoActivity(holder.itemView.getContext(),listBean);
                }
            });

            // Level 0 shows the up icon and level 1 the down icon.
            if (listBean.getLevel() == 0){
                viewHolder.ivState.setBackgroundResource(R.drawable.ic_rank_up);
            }else if(listBean.getLevel() == 1){
                viewHolder.ivState.setBackgroundResource(R.drawable.ic_rank_down);
            }

        }
    }

    /**
     * Records the rank_click_user event, then starts the profile screen with the entry's uid under
     * user_id and USER_JUMP_TYPE set to "0".
     */
    private void startUserIntoActivity(Context context, ListBean listBean) {
        UMengEventUtil.onEvent(context,UMengEventUtil.UMengEvent.rank_click_user);
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id",listBean.getUid());
        bundle.putString("USER_JUMP_TYPE","0");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }
    
    public void setOnFollowBtnClickListener(OnChildViewClickListener onFollowBtnClickListener) {
        this.onFollowBtnClickListener = onFollowBtnClickListener;
    }
    
    public interface OnChildViewClickListener {
        void onFollowClick(int rankType);
    }

    /**
     * Maps levels 1, 2 and 3 to the numerals I, II and III; any other level gives an empty string.
     */
    private String getStrLevel(int level) {
        String str = "";
        if (level == 1){
            str = "I";
        }else if (level == 2){
            str = "II";
        }else if (level == 3){
            str = "III";
        }
        return str;
    }

    static
	class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_rank)
        TextView rvRank;
        @BindView(R.id.iv_rank)
        NetworkImageView ivRank;
        @BindView(R.id.tv_first_name)
        TextView tvName;
        @BindView(R.id.tv_first_score)
        TextView tvScore;
        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.iv_rank_state)
        ImageView ivState;

        @BindView(R.id.line)
        View line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

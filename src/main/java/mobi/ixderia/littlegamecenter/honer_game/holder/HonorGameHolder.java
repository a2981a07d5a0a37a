/*
 * Binds one game row of the honor list from a HonerGameEntity, filling play and win counts, stage
 * name and score, best score and a rank badge. bindView first chooses a zero-play or played layout
 * from getPlay_cnt(), then sets the game name and image, then picks one of three rank displays.
 * Ranks of 1 to 3 (national or provincial) get a medal layout, and other ranks get a plain label
 * with the logged-in user's avatar, whose text setRank chooses. Every branch sets the visibility
 * of both rank layouts, so nothing from an earlier bindView call on this holder is left showing.
 */
package mobi.ixderia.littlegamecenter.honer_game.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameEntity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.view.CakeView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * 我的荣耀样式ViewHolder
 */
public class HonorGameHolder extends BaseViewHolder<HonerGameEntity> {

    /**
     * Kept only to read string resources in bindView.
     */
    private Context context;
    private final NetworkImageView mIvHead;
    private final CakeView mCakeView;
    private final TextView mTvGameWinner;
    private final TextView mTvGameTotalTimes;
    private final TextView mTvGameKingScore;
    private final TextView mTvGameKingName;
    private final TextView mTvGameName;
    private final TextView mTvGameTopestScore;
    private final TextView mTvGameLable;
    private final LinearLayout mLLGameLable;
    private final NetworkImageView mIvGameLable;
    private final TextView mTvGameLableRank;
    private final LinearLayout mLLGameLableRank;
    private final NetworkImageView mIvGameLableRank;
    private final LinearLayout mLlGameScoreBg;

    /**
     * All child views are looked up once here, so bindView only sets their content and visibility.
     */
    public HonorGameHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        mCakeView = itemView.findViewById(R.id.cakeView);
        // 获胜次数
        mTvGameWinner = itemView.findViewById(R.id.tv_game_winner);
        // 游戏总次数
        mTvGameTotalTimes = itemView.findViewById(R.id.tv_game_total_times);
        // 段位积分
        mTvGameKingScore = itemView.findViewById(R.id.tv_game_king_score);
        // 段位名称
        mTvGameKingName = itemView.findViewById(R.id.tv_game_king_name);
        // 游戏名称
        mTvGameName = itemView.findViewById(R.id.tv_game_name);
        // 历史最高分
        mTvGameTopestScore = itemView.findViewById(R.id.tv_game_topest_score);
        // 本国或者本省排行
        mTvGameLable = itemView.findViewById(R.id.tv_game_lable);
        // 本国或者本省排行布局
        mLLGameLable = itemView.findViewById(R.id.ll_game_lable);
        // Avatar inside the plain rank label; bindView loads the logged-in user's profile image
        // into it.
        mIvGameLable = itemView.findViewById(R.id.iv_game_lable);
        // 进入全国或本省排行前3旁边的标签
        mTvGameLableRank = itemView.findViewById(R.id.tv_game_lable_rank);
        // 进入全国或本省排行前3
        mLLGameLableRank = itemView.findViewById(R.id.ll_game_lable_rank);
        // 进入全国或本省排行前3头像
        mIvGameLableRank = itemView.findViewById(R.id.iv_game_lable_rank);
        // 游戏头像
        mIvHead = itemView.findViewById(R.id.iv_head);
        // 最高积分背景
        mLlGameScoreBg = itemView.findViewById(R.id.tv_game_score_bg);
    }

    @Override
    public void bindView(int position, HonerGameEntity honerGameEntity) {

        // Called with the same 30 and 120 on every bind, before either branch decides whether the
        // view is shown.
        mCakeView.update(30, 120);
        // Zero plays: the stage score and win count are shown as 0 and the stage name as a fixed
        // label, whatever values the entity holds.
        if (honerGameEntity.getPlay_cnt() == 0) {
            mLlGameScoreBg.setBackgroundResource(R.drawable.shape_honor_item_game_score_none_bg);
            mTvGameTotalTimes.setText(String.valueOf(honerGameEntity.getPlay_cnt()));
            mTvGameTopestScore.setVisibility(View.GONE);
            mTvGameKingScore.setText(context.getResources().getString(R.string.honor_jifen, 0));
            mTvGameWinner.setText(String.valueOf(0));
            mTvGameKingName.setText("尚未挑战");
            // The best-score text stays hidden on this path either way; only the cake view depends
            // on the history best score.
            if (honerGameEntity.getHistory_best_score() == 0) {
                mTvGameTopestScore.setVisibility(View.GONE);
                mCakeView.setVisibility(View.GONE);
            } else {
                mCakeView.setVisibility(View.VISIBLE);
            }

        } else {
            // Level 1, 2 or 3 adds a Roman-numeral suffix to the stage name, e.g. level 2 of stage
            // name X gives "X II"; any other level leaves the text unchanged.
            if (honerGameEntity.getStageInfo().getLevel() == 1) {
                mTvGameKingName.setText(honerGameEntity.getStageInfo().getStage_name() + " I");
            } else if (honerGameEntity.getStageInfo().getLevel() == 2) {
                mTvGameKingName.setText(honerGameEntity.getStageInfo().getStage_name() + " II");
            } else if (honerGameEntity.getStageInfo().getLevel() == 3) {
                mTvGameKingName.setText(honerGameEntity.getStageInfo().getStage_name() + " III");
            }
            // This runs after the level check, so a stage of 0 replaces any suffixed name set just
            // above.
            if (honerGameEntity.getStageInfo().getStage() == 0) {
                mTvGameKingName.setText("段位未解锁");
            }
            mTvGameWinner.setText(String.valueOf(honerGameEntity.getWin_cnt()));
            mLlGameScoreBg.setBackgroundResource(R.drawable.shape_honor_item_game_score_bg);
            mTvGameTotalTimes.setText(String.valueOf(honerGameEntity.getPlay_cnt()));
            // The stage score is passed as the format argument of honor_jifen.
            mTvGameKingScore.setText(context.getResources().getString(R.string.honor_jifen, honerGameEntity.getStage_score()));
            // 历史最高分为0时隐藏最高分
            if (honerGameEntity.getHistory_best_score() == 0) {
                mTvGameTopestScore.setVisibility(View.GONE);
                mCakeView.setVisibility(View.GONE);
            } else {
                mCakeView.setVisibility(View.VISIBLE);
                mTvGameTopestScore.setVisibility(View.VISIBLE);
                // Scores above 9999 use the five-digit format string and all others the four-digit
                // one, e.g. 12345 takes honor_topest_score_five and 9999 takes
                // honor_topest_score_four.
                mTvGameTopestScore.setText(context.getResources().getString(honerGameEntity.getHistory_best_score() > 9999 ?
                        R.string.honor_topest_score_five : R.string.honor_topest_score_four, honerGameEntity.getHistory_best_score()));
            }
        }
        // Set after the branch above, so both the zero-play and played rows get the name and
        // image.
        mTvGameName.setText(honerGameEntity.getGamename());
        mIvHead.setImageWithUrl(honerGameEntity.getImg_url(), R.drawable.ic_visitor_head);

        // 全国和本省都没排名或都在50名之外则不显示排行
        if ((honerGameEntity.getNational_rank() == -1 && honerGameEntity.getProvince_rank() == -1)
                || (honerGameEntity.getNational_rank() > 50 && honerGameEntity.getProvince_rank() > 50)) {
            // For example, national -1 with provincial -1, or national 60 with provincial 70,
            // hides both layouts. National -1 with provincial 70 does not match, because -1 is not
            // above 50, so it falls through to setRank.
            mLLGameLableRank.setVisibility(View.GONE);
            mLLGameLable.setVisibility(View.GONE);
            // 全国或本省排名第1名
        } else if (honerGameEntity.getNational_rank() == 1 || honerGameEntity.getProvince_rank() == 1) {

            // Rank 1 is tested before ranks 2 and 3, so national 2 with provincial 1 shows the
            // first-place medal.
            mLLGameLableRank.setVisibility(View.VISIBLE);
            mLLGameLable.setVisibility(View.GONE);
            mIvGameLableRank.setImageWithUrl("", R.drawable.honor_lable_first);
            mTvGameLableRank.setBackgroundResource(R.drawable.honor_lable_first_bg);
            // The national wording wins when the national rank is 1. Otherwise the provincial one
            // is used, e.g. national 5 with provincial 1 gives the province name followed by "第一".
            mTvGameLableRank.setText(String.valueOf
                    (honerGameEntity.getNational_rank() == 1 ? "全国第一" : honerGameEntity.getProvince() + "第一"));

            // 全国或本省排名第2名
        } else if (honerGameEntity.getNational_rank() == 2 || honerGameEntity.getProvince_rank() == 2) {


            mLLGameLableRank.setVisibility(View.VISIBLE);
            mLLGameLable.setVisibility(View.GONE);
            mIvGameLableRank.setImageWithUrl("", R.drawable.honor_lable_second);
            mTvGameLableRank.setBackgroundResource(R.drawable.honor_lable_second_bg);
            mTvGameLableRank.setText(String.valueOf
                    (honerGameEntity.getNational_rank() == 2 ? "全国第二" : honerGameEntity.getProvince() + "第二"));


        } else if (honerGameEntity.getNational_rank() == 3 || honerGameEntity.getProvince_rank() == 3) {

            // 全国或本省排名第3名
            mLLGameLableRank.setVisibility(View.VISIBLE);
            mLLGameLable.setVisibility(View.GONE);
            mIvGameLableRank.setImageWithUrl("", R.drawable.honor_lable_third);
            mTvGameLableRank.setBackgroundResource(R.drawable.honor_lable_third_bg);
            mTvGameLableRank.setText(String.valueOf
                    (honerGameEntity.getNational_rank() == 3 ? "全国第三" : honerGameEntity.getProvince() + "第三"));

        } else {
            // Neither rank is 1 to 3. For example, national 60 with provincial 5 reaches this
            // branch, and setRank then shows the provincial rank 5.
            mLLGameLableRank.setVisibility(View.GONE);
            mLLGameLable.setVisibility(View.VISIBLE);
            mLLGameLable.setBackgroundResource(R.drawable.shape_honor_rank);
            // The label avatar comes from the logged-in account, not from the entity.
            mIvGameLable.setImageWithUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl(), R.drawable.ic_visitor_head);
            setRank(honerGameEntity);
        }
    }


    //设置排行榜展示规则
    private void setRank(HonerGameEntity honerGameEntity) {
        // Picks which rank text the plain label shows. Here at least one rank is -1, so the other
        // one is used.
        if (honerGameEntity.getNational_rank() == -1 || honerGameEntity.getProvince_rank() == -1) {
            if (honerGameEntity.getNational_rank() == -1) {
                if (honerGameEntity.getProvince_rank() > 50) {
                    mLLGameLable.setVisibility(View.GONE);
                } else {
                    // For example, national -1 with provincial 8 shows the province name followed
                    // by "第8".
                    mLLGameLable.setVisibility(View.VISIBLE);
                    mTvGameLable.setText(honerGameEntity.getProvince() + "第" + honerGameEntity.getProvince_rank());
                }
            } else {
                // Only the text is set here; the layout is already visible from bindView, so a
                // national rank such as 80 with provincial -1 still shows "全国第80".
                mTvGameLable.setText("全国第" + honerGameEntity.getNational_rank());
            }
        } else {
            // With both ranks present, the smaller number is shown and a tie goes to national,
            // e.g. 12 and 12 gives "全国第12". The chosen rank must be 50 or less, or the label is
            // hidden.
            if (honerGameEntity.getNational_rank() <= honerGameEntity.getProvince_rank()) {
                if (honerGameEntity.getNational_rank() > 50) {
                    mLLGameLable.setVisibility(View.GONE);
                } else {
                    mLLGameLable.setVisibility(View.VISIBLE);
                    mTvGameLable.setText("全国第" + honerGameEntity.getNational_rank());
                }
            } else if (honerGameEntity.getNational_rank() > honerGameEntity.getProvince_rank()) {
                if (honerGameEntity.getProvince_rank() > 50) {
                    mLLGameLable.setVisibility(View.GONE);
                } else {
                    mLLGameLable.setVisibility(View.VISIBLE);
                    mTvGameLable.setText(honerGameEntity.getProvince() + "第" + honerGameEntity.getProvince_rank());
                }
            }

        }

    }
}

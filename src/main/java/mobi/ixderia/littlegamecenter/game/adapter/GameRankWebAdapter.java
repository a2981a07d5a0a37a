/*
 * Shows the weekly leaderboard held in a GameRankWeb as RecyclerView rows, one row per entry of
 * getWeek_top().getList(). getItemCount sizes the list from that same list, and onBindViewHolder
 * reads the entry at the row position to fill the avatar, name, score, rank badge or number, and
 * follow icon. The row whose uid matches AccountManager's login uid gets its own background and
 * text colors. Tapping the follow icon passes the position, the whole WeekTopWeb and the icon to
 * the listener set through setOnItemClickListener. setWebOrAll swaps the data without notifying
 * the RecyclerView, so the caller has to trigger the refresh.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.WeekTopList;
import mobi.ixderia.littlegamecenter.modle.WeekTopWeb;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankWebAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Both getItemCount and onBindViewHolder read this object, so it and its week_top must be
     * non-null before the RecyclerView first asks for the count.
     */
    private GameRankWeb mGameRankWeb = null;
    private Context mContext;
    private String type;

    public GameRankWebAdapter(GameRankWeb mGameRankWeb, Context context) {
        this.mGameRankWeb = mGameRankWeb;
        this.mContext = context;
        this.type = type;
    }

    /**
     * Only replaces the reference. Call notifyDataSetChanged afterwards so that the count and
     * every visible row are read again from the new data.
     */
    public void setWebOrAll(GameRankWeb web) {
        this.mGameRankWeb = null;
        this.mGameRankWeb = web;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The holder
        // caches no child views, so onBindViewHolder looks them up with findViewById on each bind.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_game_rank_web, parent, false)
        ) {
        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Read on every bind instead of being cached, so a GameRankWeb swapped in by setWebOrAll
        // takes effect on the next bind.
        final WeekTopWeb mWeekTopWeb = mGameRankWeb.getWeek_top();

        View itemView = holder.itemView;
        NetworkImageView mHead = itemView.findViewById(R.id.iv_head);
        TextView mRankName = itemView.findViewById(R.id.tv_rank_name);
        TextView mRankScore = itemView.findViewById(R.id.tv_rank_score);
        TextView mRealNum = itemView.findViewById(R.id.tv_rank_num);
        ImageView mRankNum = itemView.findViewById(R.id.iv_rank_num);
        LinearLayout mAllLayout = itemView.findViewById(R.id.ll_all_layout);
        final ImageView mVoiceFollow = itemView.findViewById(R.id.iv_voice_follow);
        // A row is bound only when it has both a nickname and an avatar URL. Otherwise its views
        // are cleared and the click listener is removed.
        if (!TextUtils.isEmpty(mWeekTopWeb.getList().get(position).getNickname()) && !TextUtils.isEmpty(mWeekTopWeb.getList().get(position).getProfileImageUrl())) {
            mHead.setVisibility(View.VISIBLE);
            mHead.setImageWithUrl(mWeekTopWeb.getList().get(position).getProfileImageUrl(), R.drawable.mine_head_bg);
            mRankName.setText(mWeekTopWeb.getList().get(position).getNickname());
            mRankScore.setText(mWeekTopWeb.getList().get(position).getVal() + "分");
            // An is_follow of "1" hides the icon with INVISIBLE so the row keeps its layout. Any
            // other value, null included, shows it, and setEnabled(true) resets whatever enabled
            // state a recycled view still carries.
            if ("1".equals(mWeekTopWeb.getList().get(position).getIs_follow())) {
                mVoiceFollow.setVisibility(View.INVISIBLE);
            } else {
                mVoiceFollow.setVisibility(View.VISIBLE);
                mVoiceFollow.setEnabled(true);
            }
            // Both rank views are hidden first and then one is shown: "1", "2" and "3" get a badge
            // image, and any other non-empty rank, such as "7", is written as text. An empty rank
            // leaves both views as the previous bind left them.
            if (!TextUtils.isEmpty(mWeekTopWeb.getList().get(position).getRank())) {
                mRealNum.setVisibility(View.GONE);
                mRankNum.setVisibility(View.GONE);
                if ("1".equals(mWeekTopWeb.getList().get(position).getRank())) {
                    mRankNum.setVisibility(View.VISIBLE);
                    // The badge has two variants per place, chosen by whether this entry's uid
                    // equals the logged-in uid.
                    if (AccountManager.newInstance().getLoginUid().equals(mWeekTopWeb.getList().get(position).getUid())) {
                        mRankNum.setImageResource(R.drawable.web_rank_first_true);
                    } else {
                        mRankNum.setImageResource(R.drawable.web_rank_first_false);
                    }
                } else if ("2".equals(mWeekTopWeb.getList().get(position).getRank())) {
                    mRankNum.setVisibility(View.VISIBLE);

                    if (AccountManager.newInstance().getLoginUid().equals(mWeekTopWeb.getList().get(position).getUid())) {
                        mRankNum.setImageResource(R.drawable.web_rank_second_true);
                    } else {
                        mRankNum.setImageResource(R.drawable.web_rank_second_false);
                    }
                } else if ("3".equals(mWeekTopWeb.getList().get(position).getRank())) {
                    mRankNum.setVisibility(View.VISIBLE);
                    if (AccountManager.newInstance().getLoginUid().equals(mWeekTopWeb.getList().get(position).getUid())) {
                        mRankNum.setImageResource(R.drawable.web_rank_third_true);
                    } else {
                        mRankNum.setImageResource(R.drawable.web_rank_third_false);
                    }
                } else {
                    mRealNum.setVisibility(View.VISIBLE);
                    mRealNum.setText(mWeekTopWeb.getList().get(position).getRank());
                }
            }

            // Both branches set the background and all three text colors, so a recycled row never
            // keeps the logged-in user's highlight.
            if (AccountManager.newInstance().getLoginUid().equals(mWeekTopWeb.getList().get(position).getUid())) {
                mAllLayout.setBackgroundColor(0xff008EFF);
                mRankName.setTextColor(0xffffffff);
                mRankScore.setTextColor(0xffffffff);
                mRealNum.setTextColor(0xffffffff);
            } else {
                mAllLayout.setBackgroundColor(0xffffffff);
                mRankName.setTextColor(0xff343434);
                mRankScore.setTextColor(0xff343434);
                mRealNum.setTextColor(0xff343434);
            }

            // A new listener is attached on each bind and captures the bind-time position and
            // WeekTopWeb, which are what the click reports.
            mVoiceFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(v, position, mWeekTopWeb, mVoiceFollow);
                }
            });
        } else {
            // Every view the bound branch touches is reset here, so a recycled row shows blank and
            // no click can reach the listener.
            mHead.setVisibility(View.INVISIBLE);
            mRankName.setText("");
            mRankScore.setText("");
            mRealNum.setText("");
            mRealNum.setVisibility(View.GONE);
            mRankNum.setVisibility(View.GONE);
            mAllLayout.setBackgroundColor(0xffffffff);
            mVoiceFollow.setVisibility(View.INVISIBLE);
            mVoiceFollow.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; week_top itself is dereferenced without a check.
        return mGameRankWeb.getWeek_top().getList() == null ? 0 : mGameRankWeb.getWeek_top().getList().size();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The receiver gets the whole WeekTopWeb and the position, and indexes the list itself to find
     * the entry that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View itemView, int postion, WeekTopWeb mWeekTopWeb, ImageView mVoiceFollow);
    }
}

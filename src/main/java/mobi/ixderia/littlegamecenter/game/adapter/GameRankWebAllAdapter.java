/*
 * Shows the all-time leaderboard from GameRankWeb.getAll_top() as RecyclerView rows, with the same
 * row layout and the same rank-badge and highlight rules as the weekly adapter. getItemCount and
 * onBindViewHolder both read the list held by the current GameRankWeb. Unlike the weekly adapter,
 * every row is bound in full, without checking for a nickname or an avatar. A follow-icon tap
 * forwards the position and the AllTopWeb to the listener set through setOnItemClickListener.
 * After setWebOrAll the caller must notify the RecyclerView.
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
import mobi.ixderia.littlegamecenter.modle.AllTopList;
import mobi.ixderia.littlegamecenter.modle.AllTopWeb;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankWebAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public long getItemId(int id) {
        // The position serves as the item id, so ids are not tied to a particular user.
        return id;
    }

    /**
     * The source for both getItemCount and onBindViewHolder; it and its all_top must be non-null
     * once the RecyclerView is attached.
     */
    private GameRankWeb mGameRankWeb = null;
    private Context mContext;
    private String type;

    public GameRankWebAllAdapter(GameRankWeb mGameRankWeb, Context context) {
        this.mGameRankWeb = mGameRankWeb;
        this.mContext = context;
        this.type = type;
    }

    /**
     * Swaps the reference without notifying; the caller must refresh the RecyclerView.
     */
    public void setWebOrAll(GameRankWeb web) {
        this.mGameRankWeb = null;
        this.mGameRankWeb = web;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the child
        // views are looked up again on each bind.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_game_rank_web, parent, false)
        ) {
        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Fetched on every bind, so replaced data shows up as soon as rows are rebound.
        final AllTopWeb mWeekTopWeb = mGameRankWeb.getAll_top();

        View itemView = holder.itemView;
        NetworkImageView mHead = itemView.findViewById(R.id.iv_head);
        TextView mRankName = itemView.findViewById(R.id.tv_rank_name);
        TextView mRankScore = itemView.findViewById(R.id.tv_rank_score);
        TextView mRealNum = itemView.findViewById(R.id.tv_rank_num);
        ImageView mRankNum = itemView.findViewById(R.id.iv_rank_num);
        LinearLayout mAllLayout = itemView.findViewById(R.id.ll_all_layout);
        final ImageView mVoiceFollow = itemView.findViewById(R.id.iv_voice_follow);

        // The avatar URL, nickname and score go to the views unchecked, so an empty value is shown
        // as it is; the avatar falls back to the placeholder drawable passed here.
        mHead.setImageWithUrl(mWeekTopWeb.getList().get(position).getProfileImageUrl(), R.drawable.mine_head_bg);
        mRankName.setText(mWeekTopWeb.getList().get(position).getNickname());
        mRankScore.setText(mWeekTopWeb.getList().get(position).getVal() + "分");
        // "1" hides the follow icon but keeps its space; any other value shows the icon and
        // re-enables it, clearing the enabled state of a recycled view.
        if ("1".equals(mWeekTopWeb.getList().get(position).getIs_follow())) {
            mVoiceFollow.setVisibility(View.INVISIBLE);
        } else {
            mVoiceFollow.setVisibility(View.VISIBLE);
            mVoiceFollow.setEnabled(true);
        }
        // For rank "1" to "3" a badge is shown, chosen by whether the entry is the logged-in
        // user's; for another value, such as "12", the text view shows it. An empty rank leaves
        // both views unchanged from the previous bind.
        if (!TextUtils.isEmpty(mWeekTopWeb.getList().get(position).getRank())) {
            mRealNum.setVisibility(View.GONE);
            mRankNum.setVisibility(View.GONE);
            if ("1".equals(mWeekTopWeb.getList().get(position).getRank())) {
                mRankNum.setVisibility(View.VISIBLE);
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

        // Colors are set in both branches, so recycling never carries one row's highlight over to
        // another.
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

        // The listener is rebuilt on each bind and captures this position and AllTopWeb.
        mVoiceFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickListener(v, position, mWeekTopWeb, mVoiceFollow);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mGameRankWeb.getAll_top().getList() == null ? 0 : mGameRankWeb.getAll_top().getList().size();
    }

    private GameRankWebAllAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(GameRankWebAllAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The receiver gets the AllTopWeb and the position, and looks up the tapped entry itself.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View itemView, int postion, AllTopWeb mWeekTopWeb, ImageView mVoiceFollow);
    }
}

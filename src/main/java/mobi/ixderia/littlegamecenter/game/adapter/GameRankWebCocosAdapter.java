/*
 * Shows either the weekly or the all-time leaderboard of a GameRankWeb in one RecyclerView, picked
 * by the type string that setWebOrAll stores: "1" selects getWeek_top() and "2" selects
 * getAll_top(). getItemCount and onBindViewHolder both branch on that type, so it and the data are
 * set together and must be in place before the first layout. Each row gets an avatar, name, score,
 * rank badge or number, and follow icon, and the logged-in user's row gets its own colors. A
 * follow-icon tap hands the entry's uid, the position and the icon to the listener set through
 * setOnItemClickListener.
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
import mobi.ixderia.littlegamecenter.modle.WeekTopList;
import mobi.ixderia.littlegamecenter.modle.WeekTopWeb;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankWebCocosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public long getItemId(int id) {
        // The position is the item id, so ids follow list slots, not users, and change meaning
        // when the type or the data is switched.
        return id;
    }

    private GameRankWeb mGameRankWeb = null;
    private Context mContext;
    /**
     * Holds "1" for the weekly list or "2" for the all-time list. Only setWebOrAll assigns it, so
     * it stays null until that call.
     */
    private String type;

    /**
     * The type is not set here, so setWebOrAll has to run before the RecyclerView binds or counts
     * rows.
     */
    public GameRankWebCocosAdapter(GameRankWeb mGameRankWeb, Context context) {
        this.mGameRankWeb = mGameRankWeb;
        this.mContext = context;
    }

    /**
     * Setting the type and the data in one call keeps getItemCount and onBindViewHolder reading
     * the same list. The RecyclerView is not notified, so the caller does that.
     */
    public void setWebOrAll(String type, GameRankWeb web) {
        this.mGameRankWeb = null;
        this.type = type;
        this.mGameRankWeb = web;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_game_rank_web, parent, false)
        ) {
        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        NetworkImageView mHead = itemView.findViewById(R.id.iv_head);
        TextView mRankName = itemView.findViewById(R.id.tv_rank_name);
        TextView mRankScore = itemView.findViewById(R.id.tv_rank_score);
        TextView mRealNum = itemView.findViewById(R.id.tv_rank_num);
        ImageView mRankNum = itemView.findViewById(R.id.iv_rank_num);
        LinearLayout mAllLayout = itemView.findViewById(R.id.ll_all_layout);
        final ImageView mVoiceFollow = itemView.findViewById(R.id.iv_voice_follow);

        // A switch on a String requires a non-null type. A type other than "1" or "2" matches no
        // case, so the row keeps the contents of its previous bind.
        switch (type) {
            case "1":
                // Read on every bind, so new data from setWebOrAll applies when rows are rebound.
                final WeekTopWeb mWeekTopWeb = mGameRankWeb.getWeek_top();
                mHead.setImageWithUrl(mWeekTopWeb.getList().get(position).getProfileImageUrl(), R.drawable.mine_head_bg);
                mRankName.setText(mWeekTopWeb.getList().get(position).getNickname());
                mRankScore.setText(mWeekTopWeb.getList().get(position).getVal() + "分");
                // An is_follow of "1" hides the icon but keeps its space. Otherwise the icon is
                // shown and setEnabled(true) clears any disabled state a recycled view carries.
                if ("1".equals(mWeekTopWeb.getList().get(position).getIs_follow())) {
                    mVoiceFollow.setVisibility(View.INVISIBLE);
                } else {
                    mVoiceFollow.setVisibility(View.VISIBLE);
                    mVoiceFollow.setEnabled(true);
                }
                // Both rank views are hidden first. "1" to "3" show a badge chosen by whether the
                // entry is the logged-in user's, and any other non-empty rank, such as "5", shows
                // as text. An empty rank leaves both views as they were.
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

                // Both branches set the background and all three text colors, so the logged-in
                // user's highlight never leaks into a recycled row.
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

                mVoiceFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The uid is looked up when the icon is tapped, from the WeekTopWeb
                        // captured at bind time, so a later setWebOrAll changes nothing here until
                        // the row is rebound.
                        listener.onItemClickListener(v, position, mWeekTopWeb.getList().get(position).getUid(), mVoiceFollow);
                    }
                });
                break;
            case "2":
                // This branch mirrors the weekly one, but the data comes from the all-time list.
                final AllTopWeb mWeekTopAllWeb = mGameRankWeb.getAll_top();
                mHead.setImageWithUrl(mWeekTopAllWeb.getList().get(position).getProfileImageUrl(), R.drawable.mine_head_bg);
                mRankName.setText(mWeekTopAllWeb.getList().get(position).getNickname());
                // The score is written only when val is non-empty. Otherwise the text view keeps
                // whatever an earlier bind put there, since nothing clears it.
                if (!TextUtils.isEmpty(mWeekTopAllWeb.getList().get(position).getVal())) {
                    mRankScore.setText(mWeekTopAllWeb.getList().get(position).getVal() + "分");
                }
                // This applies the same follow-icon rule as the weekly branch: "1" hides the icon,
                // and any other value shows and re-enables it.
                if ("1".equals(mWeekTopAllWeb.getList().get(position).getIs_follow())) {
                    mVoiceFollow.setVisibility(View.INVISIBLE);
                } else {
                    mVoiceFollow.setVisibility(View.VISIBLE);
                    mVoiceFollow.setEnabled(true);
                }
                // Rank handling matches the weekly branch: badges for "1" to "3", text for any
                // other non-empty rank, and no change for an empty rank.
                if (!TextUtils.isEmpty(mWeekTopAllWeb.getList().get(position).getRank())) {
                    mRealNum.setVisibility(View.GONE);
                    mRankNum.setVisibility(View.GONE);
                    if ("1".equals(mWeekTopAllWeb.getList().get(position).getRank())) {
                        mRankNum.setVisibility(View.VISIBLE);
                        if (AccountManager.newInstance().getLoginUid().equals(mWeekTopAllWeb.getList().get(position).getUid())) {
                            mRankNum.setImageResource(R.drawable.web_rank_first_true);
                        } else {
                            mRankNum.setImageResource(R.drawable.web_rank_first_false);
                        }
                    } else if ("2".equals(mWeekTopAllWeb.getList().get(position).getRank())) {
                        mRankNum.setVisibility(View.VISIBLE);

                        if (AccountManager.newInstance().getLoginUid().equals(mWeekTopAllWeb.getList().get(position).getUid())) {
                            mRankNum.setImageResource(R.drawable.web_rank_second_true);
                        } else {
                            mRankNum.setImageResource(R.drawable.web_rank_second_false);
                        }
                    } else if ("3".equals(mWeekTopAllWeb.getList().get(position).getRank())) {
                        mRankNum.setVisibility(View.VISIBLE);
                        if (AccountManager.newInstance().getLoginUid().equals(mWeekTopAllWeb.getList().get(position).getUid())) {
                            mRankNum.setImageResource(R.drawable.web_rank_third_true);
                        } else {
                            mRankNum.setImageResource(R.drawable.web_rank_third_false);
                        }
                    } else {
                        mRealNum.setVisibility(View.VISIBLE);
                        mRealNum.setText(mWeekTopAllWeb.getList().get(position).getRank());
                    }
                }

                // Colors are reset in both branches so recycled rows lose the highlight.
                if (AccountManager.newInstance().getLoginUid().equals(mWeekTopAllWeb.getList().get(position).getUid())) {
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

                // This listener captures the all-time data and the position from bind time, and
                // looks up the uid when the icon is tapped.
                mVoiceFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClickListener(v, position, mWeekTopAllWeb.getList().get(position).getUid(), mVoiceFollow);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Only "1" counts the weekly list; any other type, null included, counts the all-time
        // list. A null list yields zero.
        if ("1".equals(type)) {
            return mGameRankWeb.getWeek_top().getList() == null ? 0 : mGameRankWeb.getWeek_top().getList().size();
        } else {
            return mGameRankWeb.getAll_top().getList() == null ? 0 : mGameRankWeb.getAll_top().getList().size();
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The receiver gets the entry's uid directly instead of the list, so it needs no knowledge of
     * which leaderboard is shown.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View itemView, int postion, String uid, ImageView mVoiceFollow);
    }
}

/*
 * Lists recent game results in a RecyclerView, one row per RecentPlayResultItem, showing game
 * name, picture and win count. Each row's holder is bound through ButterKnife and stores the item
 * it shows. A tap on the row is then passed with that item to the
 * IRecentPlayResultItemOnClickListener given to the adapter.
 */
package mobi.ixderia.littlegamecenter.me;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.beans.RecentPlayResultItem;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class RecentPlayResultListRecyclerViewAdapter extends RecyclerView.Adapter<RecentPlayResultListRecyclerViewAdapter.RecentPlayResultItemViewHolder> {


    private List<RecentPlayResultItem> itemList;

    private IRecentPlayResultItemOnClickListener clickListener;


    public RecentPlayResultListRecyclerViewAdapter(List<RecentPlayResultItem> itemList, IRecentPlayResultItemOnClickListener clickListener) {
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecentPlayResultItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_play_result_item, parent, false);
        // Every holder gets the same listener the adapter was built with.
        return new RecentPlayResultItemViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentPlayResultItemViewHolder holder, int position) {

        RecentPlayResultItem item = itemList.get(position);
        // Storing the item here is what lets onClick report the row's current data after the
        // holder is reused.
        holder.itemData = item;

        // Each field is written only when non-empty, so an empty value keeps whatever the reused
        // view already shows.
        if (!TextUtils.isEmpty(item.getGamename())) {
            holder.tvGameName.setText(item.getGamename());
        }

        if (!TextUtils.isEmpty(item.getImg_url())) {
            holder.ivGamePicture.setImageWithUrl(item.getImg_url(), R.drawable.mine_info_battle);
        }

        if (!TextUtils.isEmpty(item.getWin_cnt())) {
            // Appends the suffix 胜, so a count of 5 shows as 5胜.
            holder.tvWinNumber.setText(item.getWin_cnt() + "胜");
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return itemList != null ? itemList.size() : 0;
    }

    public class RecentPlayResultItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llRecentPlayResult)
        public RelativeLayout llRecentPlayResult;
        @BindView(R.id.ivGamePicture)
        public NetworkImageView ivGamePicture;
        @BindView(R.id.tvGameName)
        public TextView tvGameName;
        @BindView(R.id.tvWinNumber)
        public TextView tvWinNumber;

        public RecentPlayResultItem itemData;
        private IRecentPlayResultItemOnClickListener onClickListener;


        public RecentPlayResultItemViewHolder(View itemView, IRecentPlayResultItemOnClickListener onClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onClickListener = onClickListener;
        }

        @OnClick(R.id.llRecentPlayResult)
        public void onClick(View view) {
            // Ignores taps when no listener was given or the holder has not been bound yet.
            if (onClickListener != null && itemData != null) {
                onClickListener.onClick(view, itemData);
            }
        }
    }
}

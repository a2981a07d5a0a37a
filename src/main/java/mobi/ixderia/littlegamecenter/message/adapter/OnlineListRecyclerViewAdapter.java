/*
 * Lists friends in a RecyclerView, one row per FriendsList entry showing name and avatar. Each
 * holder keeps the FriendsList it was last bound to, and a tap on the row's onlineUser view passes
 * that entry and the holder's current adapter position to the IOnlineUserItemOnClickListener.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.message.IOnlineUserItemOnClickListener;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class OnlineListRecyclerViewAdapter extends RecyclerView.Adapter<OnlineListRecyclerViewAdapter.OnlineUserItemViewHolder> {

    private List<FriendsList> itemList;
    /**
     * Handed to every holder at creation; a null listener makes rows ignore taps.
     */
    private IOnlineUserItemOnClickListener clickListener;

    public OnlineListRecyclerViewAdapter(List<FriendsList> itemList, IOnlineUserItemOnClickListener clickListener) {
        this.itemList = itemList;
        this.clickListener= clickListener;
    }

    @NonNull
    @Override
    public OnlineUserItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_user_result_item, parent, false);
        return new OnlineUserItemViewHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineUserItemViewHolder holder, final int position) {
        FriendsList data = itemList.get(position);
        // Stored so the click handler can report the entry without looking it up in itemList.
        holder.itemData = data;
        // The name is set only when non-empty; a missing avatar URL shows the placeholder.
        if(!TextUtils.isEmpty(data.getFriend_name())){
            holder. tvName.setText(data.getFriend_name());
        }
        // The avatar URL is loaded with mine_info_battle as placeholder; without a URL that
        // drawable is set directly, so a recycled row gets the placeholder instead of the previous
        // friend's picture.
        if(!TextUtils.isEmpty(data.getImg_url())){
            holder. ivUserHeadIcon.setImageWithUrl(data.getImg_url(),R.drawable.mine_info_battle);
        } else {
            holder. ivUserHeadIcon.setImageResource(R.drawable.mine_info_battle);
        }
    }

    /**
     * 返回：结果数据项目的数量
     */
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return itemList != null ? itemList.size() : 0;
    }

    public class OnlineUserItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id. ivUserHeadIcon)
        public NetworkImageView  ivUserHeadIcon;
        public FriendsList itemData;
        private IOnlineUserItemOnClickListener onClickListener;

        public OnlineUserItemViewHolder(final View itemView, IOnlineUserItemOnClickListener onClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onClickListener = onClickListener;
        }

        @OnClick({R.id.onlineUser})
        public void onClick(View view) {
            if (onClickListener != null && itemData != null) {
                // getAdapterPosition gives the row's current position, which can be
                // RecyclerView.NO_POSITION while a layout update is pending; taps before a bind,
                // or with no listener, are dropped.
                onClickListener.onClick(view, itemData,this.getAdapterPosition());
            }
        }
    }
}

/*
 * Lists friends who can be invited. Each row shows a name, an avatar, a sex icon and an age,
 * constellation and location line, and has a check box. Selection is stored as adapter positions
 * in posIndexCb, which belongs to the adapter. The inner holders read and change it directly, and
 * callers read or replace it through the getter and setter. onBindViewHolder sets each check box
 * from that list. A tap on the box or the row flips the box, updates the list, and then tells the
 * listener from the constructor.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.message.IOnlineUserItemOnClickListener;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class OnlineListInviteAdapter extends RecyclerView.Adapter<OnlineListInviteAdapter.OnlineUserItemViewHolder> {
    private List<FriendsList> itemList;
    private IOnlineUserItemOnClickListener clickListener;
    /**
     * Selected adapter positions. inPos keeps each position in the list at most once.
     */
    private List<Integer> posIndexCb ;

    public OnlineListInviteAdapter(List<FriendsList> itemList, IOnlineUserItemOnClickListener clickListener) {
        this.itemList = itemList;
        this.clickListener = clickListener;
        this.posIndexCb=new ArrayList<Integer>();
        this.posIndexCb.clear();
     }


    @Override
    @NonNull
    public OnlineUserItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_user_invite, parent, false);
        return new OnlineUserItemViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final OnlineUserItemViewHolder viewHolder, int position) {
        FriendsList item = itemList.get(position);
        viewHolder.itemData = item;
        // The check box is reset on every bind, because a recycled holder may still show the state
        // of the row it held before.
        viewHolder.cbSelect.setChecked(posIndexCb.contains(position));
        if (!TextUtils.isEmpty(item.getFriend_name())) {
            viewHolder.tvName.setText(item.getFriend_name());
        }
        if (!TextUtils.isEmpty(item.getImg_url())) {
            // mine_info_battle is passed as the second argument, next to the avatar URL.
            viewHolder.ivUserHeadIcon.setImageWithUrl(item.getImg_url(), mobi.ixderia.littlegamecenter.R.drawable.mine_info_battle);
        }

        if ("1".equals(item.getFriend_gender())) {
            //男
            viewHolder.ivSex.setBackgroundResource(R.drawable.ic_voice_room_man);
        } else if ("2".equals(item.getFriend_gender())) {
            //女
            viewHolder.ivSex.setBackgroundResource(R.drawable.ic_voice_room_woman);
        }
        // The three detail views are joined with a "·" before each part except the first. Age
        // "20", constellation C and location L show "20岁", "·C", "·L". With no age they show "",
        // "C", "·L". With only L they show "", "", "L".
        if (!TextUtils.isEmpty(item.getFriend_age())) {
            viewHolder.mUserAge.setText(item.getFriend_age() + "岁");
        } else {
            viewHolder.mUserAge.setText("");
        }
        if (!TextUtils.isEmpty(item.getFriend_constellation())) {
            if (!TextUtils.isEmpty(item.getFriend_age())) {
                viewHolder.mUserConstellation.setText("·" + item.getFriend_constellation());
            } else {
                viewHolder.mUserConstellation.setText(item.getFriend_constellation());
            }
        } else {
            viewHolder.mUserConstellation.setText("");
        }
        if (!TextUtils.isEmpty(item.getFriend_location())) {
            if (TextUtils.isEmpty(item.getFriend_age()) && TextUtils.isEmpty(item.getFriend_constellation())) {
                viewHolder.mUserLocation.setText(item.getFriend_location());
            } else {
                viewHolder.mUserLocation.setText("·" + item.getFriend_location());
            }
        } else {
            viewHolder.mUserLocation.setText("");
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return itemList != null ? itemList.size()  : 0;
    }

    public List<Integer> getPosIndexCb() {
        return posIndexCb;
    }

    /**
     * Holders read the outer field at click time, so a list set here is the one they update from
     * then on.
     */
    public void setPosIndexCb( List<Integer> posIndexCb) {
        this.posIndexCb = posIndexCb;
    }

    public class OnlineUserItemViewHolder extends RecyclerView.ViewHolder {

        private IOnlineUserItemOnClickListener onClickListener;

        @BindView(R.id.ivUserHeadIcon)
        public NetworkImageView ivUserHeadIcon;

        @BindView(R.id.tvName)
        public TextView tvName;

        @BindView(R.id.ivSex)
        public ImageView ivSex;

        @BindView(R.id.user_age)
        public TextView mUserAge;

        @BindView(R.id.user_constellation)
        public TextView mUserConstellation;

        @BindView(R.id.user_location)
        public TextView mUserLocation;

        @BindView(R.id.cbSelect)
        public CheckBox cbSelect;

        public FriendsList itemData;



        public OnlineUserItemViewHolder(View view, IOnlineUserItemOnClickListener onClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.onClickListener = onClickListener;
        }

        @OnClick({R.id.cbSelect, R.id.rl_chat_list})
        public void onClick(View view) {
            if (view == cbSelect) cbSelect.toggle(); // the box flips itself on its own tap; back, so the lines below flip it once

            // After the fix-up above, a tap on the box and a tap on the row both reach here with
            // the box still showing its old state. Example: row 3 unchecked → box checked and 3
            // added. Tap again → unchecked and every 3 removed through the iterator.
            if(cbSelect.isChecked()){
                cbSelect.setChecked(false);
                for (Iterator<Integer> it = posIndexCb.iterator(); it.hasNext();) {
                    int i = it.next();
                    if(i==getAdapterPosition()){
                        it.remove();
                    }
                }
            }else{
                cbSelect.setChecked(true);
                if(inPos(getAdapterPosition())){
                    posIndexCb.add(getAdapterPosition());
                }
            }
            // The listener runs after posIndexCb is updated, so it sees the new selection. The
            // current adapter position is passed along with the item.
            if (onClickListener != null && itemData != null) {
                onClickListener.onClick(view, itemData,getAdapterPosition());
            }
        }

        // true when the position is not yet in the selected list
        private  boolean inPos(int pos){
            // The loop stops at the first match. If the list is empty, the loop body never runs
            // and the method returns true.
            boolean isPos=false;
            for (int i = 0; i < posIndexCb.size(); i++) {
                int posIndex=posIndexCb.get(i);
                if(posIndex==pos){
                    isPos=false;
                    return isPos;
                }
            }
            return true;
        }
    }
}

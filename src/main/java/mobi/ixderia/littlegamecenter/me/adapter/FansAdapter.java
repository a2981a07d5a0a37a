/*
 * Shows the user's followers in a RecyclerView, with a search header fixed at position 0 and one
 * row per follower after it. getItemViewType picks the header only for position 0, getItemCount
 * adds one for it, and onBindViewHolder reads the follower at position p from list index p - 1.
 * The header doubles as the empty-state view and opens search when tapped; a follower row opens
 * that user's profile, and its follow button reports to the OnItemClickListener.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.activity.SearchActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.holder.SearchHolder;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //用户类型
    public static final int TYPE_USER = 17;
    /**
     * The two type ids only need to differ; getItemViewType returns one of them and
     * onCreateViewHolder inflates by it.
     */
    public static final int TYPE_SEARCH = 18;

    public FansAdapter(List<FriendsList> dataList, Context context) {
        this.mDataList = dataList;
        this.mContext = context;
    }

    private List<FriendsList> mDataList;
    /**
     * Used to inflate the header and to start activities; startActivity is called without a
     * new-task flag, so this should be an Activity context.
     */
    private Context mContext;
    private OnItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == TYPE_SEARCH){
            return new SearchHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_search_item, parent, false));
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friends_user, parent, false);
            return new RecyclerView.ViewHolder(view){};
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {



        if(getItemViewType(position) == TYPE_SEARCH){

            View view = holder.itemView;
            LinearLayout mLlEmpty = view.findViewById(R.id.ll_empty_list);
            TextView mTvEmpty = view.findViewById(R.id.tv_empty_name);
            mTvEmpty.setText("还没有小伙伴关注你呢～");

            // A null or empty list shows the empty message inside the header, which is always
            // present since getItemCount never drops below 1.
            if(mDataList == null || mDataList.size() == 0){
                mLlEmpty.setVisibility(View.VISIBLE);
            }else{
                mLlEmpty.setVisibility(View.GONE);
            }

            ((SearchHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.umeng_app_search);
                    mContext.startActivity(new Intent(mContext, SearchActivity.class));

                }
            });


        }else{
            // Position 0 is the header, so follower rows read one index back; position 1 shows the
            // first follower.
            FriendsList mData = mDataList.get(position - 1);

            View view = holder.itemView;
            NetworkImageView ivUserHeadIcon = view.findViewById(R.id.ivUserHeadIcon);
            ImageView ivOnStatus = view.findViewById(R.id.iv_on_staus);
            TextView tvName = view.findViewById(R.id.tv_adapter_name);
            ImageView adapterSex = view.findViewById(R.id.adapter_sex);
            TextView onLineName = view.findViewById(R.id.on_line_name);
            ImageView ivInviteFollow = view.findViewById(R.id.iv_invite_follow);

            ivUserHeadIcon.setImageWithUrl(mData.getImg_url(), R.drawable.mine_head_bg);
            if (!TextUtils.isEmpty(mData.getNickname())) {
                tvName.setText(mData.getNickname());
            }

            ivInviteFollow.setVisibility(View.VISIBLE);

            //判断有无关注该用户
            if ("1".equals(mData.getIs_follow())) {
                // Is_follow "1", compared null-safely, gives follow_false_bg; anything else, null
                // included, gives follow_btn_bg, and the button stays enabled both ways.
                ivInviteFollow.setBackgroundResource(R.drawable.follow_false_bg);
                ivInviteFollow.setVisibility(View.VISIBLE);
                ivInviteFollow.setEnabled(true);
            } else {
                ivInviteFollow.setBackgroundResource(R.drawable.follow_btn_bg);
                ivInviteFollow.setEnabled(true);
            }

            //在线状态判断
            if(!TextUtils.isEmpty(mData.getOn_status())){
                // On_status "1" shows the online icon with green text and "2" the in-game icon
                // with red text; other non-empty values hide the icon and grey the text.
                // Status_text is shown in all three cases, and an empty status skips all of these
                // updates.
                if(mData.getOn_status().equals("1")){
                    ivOnStatus.setVisibility(View.VISIBLE);
                    ivOnStatus.setBackgroundResource(R.drawable.on_line_bg);
                    onLineName.setText(mData.getStatus_text());
                    onLineName.setTextColor(mContext.getResources().getColor(R.color.color_FF85DA46));
                }else if(mData.getOn_status().equals("2")){
                    ivOnStatus.setVisibility(View.VISIBLE);
                    ivOnStatus.setBackgroundResource(R.drawable.on_game_bg);
                    onLineName.setText(mData.getStatus_text());
                    onLineName.setTextColor(mContext.getResources().getColor(R.color.color_FFFF5252));
                }else{
                    ivOnStatus.setVisibility(View.GONE);
                    onLineName.setText(mData.getStatus_text());
                    onLineName.setTextColor(mContext.getResources().getColor(R.color.color_FFAAAAAA));
                }
            }

            //用户性别
            if (!TextUtils.isEmpty(mData.getGender())) {
                adapterSex.setVisibility(View.VISIBLE);
                // Gender "1" and "2" pick the male and female icons; other non-empty values hide
                // the icon while keeping its space.
                if (mData.getGender().equals("1")) {
                    adapterSex.setBackgroundResource(R.drawable.mine_info_man);
                } else if (mData.getGender().equals("2")) {
                    adapterSex.setBackgroundResource(R.drawable.mine_info_feman);
                } else {
                    adapterSex.setVisibility(View.INVISIBLE);
                }

            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserProfileActivity.class);
                    Bundle bundle = new Bundle();
                    // Opens the profile for the follower's fan_uid, with USER_JUMP_TYPE set to
                    // "0".
                    bundle.putString("user_id", mData.getFan_uid());//粉丝用户id
                    bundle.putString("USER_JUMP_TYPE", "0");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            ivInviteFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter position, which is one more than the follower's index in
                    // mDataList; the listener is called without a null check, so it must be set
                    // before the button is tapped.
                    listener.onItemClickListener(v, position, mData);
                }
            });

        }



    }

    @Override
    public int getItemCount() {

        if(mDataList==null){

            // A null list still yields the header row, so the empty state can show.
            return 1;
        }else{
            return mDataList.size()+1;

        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {

        // The id is the adapter position, so id 0 always belongs to the header.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header; every other position is a follower row.
        return position ==0?TYPE_SEARCH:TYPE_USER;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, FriendsList obj);
    }

}

/*
 * Shows the users the current user follows, with a search row fixed at position 0 ahead of one row
 * per FriendsList record. getItemViewType marks position 0 as TYPE_SEARCH and every other position
 * as TYPE_USER. onCreateViewHolder builds a SearchHolder or a bare holder from that type, and
 * onBindViewHolder shifts the position down by one to index the list. The search row also holds an
 * empty-list notice that shows when the list is null or empty. User rows open UserProfileActivity
 * on tap; for online users an invite icon opens a chat through ChatListNewActivity, which needs
 * mContext to be an Activity.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.app.Activity;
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
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class FollowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount and the search row both treat null like an empty list.
     */
    private List<FriendsList> mDataList;
    private Context mContext;
    /**
     * The two type values only have to differ; 18 marks the search row and 17 a user row.
     */
    public static final int TYPE_SEARCH = 18;
    public static final int TYPE_USER = 17;

    public FollowsAdapter(List<FriendsList> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The search layout is inflated with mContext, while user rows use the parent's context.
        if (viewType == TYPE_SEARCH) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_item, parent, false);
            return new SearchHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friends_user, parent, false);

        // An anonymous subclass is needed because ViewHolder is abstract; child views are looked
        // up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SEARCH) {
            LinearLayout emptyLayout = holder.itemView.findViewById(R.id.ll_empty_list);
            TextView emptyText = holder.itemView.findViewById(R.id.tv_empty_name);
            emptyText.setText("你还没有关注小伙伴呢～");
            // The empty notice lives inside the search row, so it still shows when there are no
            // user rows; a null list gives an item count of 1, so this row with its notice is all
            // that appears.
            if (null == mDataList || mDataList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            ((SearchHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the search analytics event before SearchActivity opens.
                    UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.umeng_app_search);
                    mContext.startActivity(new Intent(mContext, SearchActivity.class));
                }
            });
        } else {
            // 第0项是搜索栏，数据下标要减一
            final FriendsList userInfo = mDataList.get(position - 1);
            NetworkImageView ivHeadIcon = holder.itemView.findViewById(R.id.ivUserHeadIcon);
            ImageView ivOnStatus = holder.itemView.findViewById(R.id.iv_on_staus);
            TextView tvName = holder.itemView.findViewById(R.id.tv_adapter_name);
            ImageView ivSex = holder.itemView.findViewById(R.id.adapter_sex);
            TextView tvOnName = holder.itemView.findViewById(R.id.on_line_name);
            final ImageView ivInvite = holder.itemView.findViewById(R.id.iv_invite_follow);

            // The avatar URL is passed even when it is empty, with mine_head_bg given as the
            // fallback resource.
            ivHeadIcon.setImageWithUrl(userInfo.getImg_url(), R.drawable.mine_head_bg);
            if (!TextUtils.isEmpty(userInfo.getNickname())){
                tvName.setText(userInfo.getNickname());
            }
            //在线状态
            if (!TextUtils.isEmpty(userInfo.getOn_status())){
                // "1" shows the status icon and the invite button. "2" shows the in-game icon and
                // hides the invite button with INVISIBLE, which keeps its space. Any other value
                // removes the status icon from the layout with GONE. Each case sets the status
                // text and its colour resource, and an empty status skips all of this.
                if (userInfo.getOn_status().equals("1")) {  //在线
                    ivInvite.setVisibility(View.VISIBLE);
                    ivOnStatus.setVisibility(View.VISIBLE);
                    ivOnStatus.setBackgroundResource(R.drawable.on_line_bg);
                    ivInvite.setBackgroundResource(R.drawable.invite_btn_bg);
                    tvOnName.setText(userInfo.getStatus_text());
                    tvOnName.setTextColor(mContext.getResources().getColor(R.color.color_FF85DA46));
                }else if (userInfo.getOn_status().equals("2")) { //在玩
                    ivInvite.setVisibility(View.INVISIBLE);
                    ivOnStatus.setVisibility(View.VISIBLE);
                    ivOnStatus.setBackgroundResource(R.drawable.on_game_bg);
                    tvOnName.setText(userInfo.getStatus_text());
                    tvOnName.setTextColor(mContext.getResources().getColor(R.color.color_FFFF5252));
                }else {
                    ivInvite.setVisibility(View.INVISIBLE);
                    ivOnStatus.setVisibility(View.GONE);
                    tvOnName.setText(userInfo.getStatus_text());
                    tvOnName.setTextColor(mContext.getResources().getColor(R.color.color_FFAAAAAA));
                }
            }
            //性别
            if (!TextUtils.isEmpty(userInfo.getGender())) {
                // The icon is made visible first, so "1" and "2" show their drawable; any other
                // non-empty value then hides it with GONE.
                ivSex.setVisibility(View.VISIBLE);
                if (userInfo.getGender().equals("1")) {
                    ivSex.setBackgroundResource(R.drawable.mine_info_man);
                } else if (userInfo.getGender().equals("2")) {
                    ivSex.setBackgroundResource(R.drawable.mine_info_feman);
                } else {
                    ivSex.setVisibility(View.GONE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserProfileActivity.class);
                    Bundle bundle = new Bundle();
                    // The profile is keyed by getFollow_uid(), the same id that the invite chat
                    // below uses.
                    bundle.putString("user_id", userInfo.getFollow_uid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            ivInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.friends_follow_invite);
                    // mContext is cast to Activity, so the adapter must be built with an Activity
                    // for invite taps to work; this row's uid, nickname and avatar URL are passed
                    // along.
                    ChatListNewActivity.startChatActivity((Activity)mContext, userInfo.getFollow_uid(), userInfo.getNickname(), userInfo.getImg_url(), "4", "");
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Always one more than the data size, to make room for the search row: 3 follows give 4
        // rows, and positions 1 to 3 read list indexes 0 to 2.
        return (null == mDataList ? 0 : mDataList.size()) +1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id names a row slot rather than a user.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the only search position; every other position is a user row.
        int viewType = 0;
        switch (position) {
            case 0: //搜索索引
                viewType = TYPE_SEARCH;
                break;
            default:
                viewType = TYPE_USER;
                break;
        }
        return viewType;
    }
}

/*
 * Shows the chat session list behind a fixed header row: position 0 is a TYPE_SEARCH row built
 * from adapter_push_item, and each later position shows the mDataList entry one before it in a
 * MessageHolder. Tapping a session records the message_click_list event and opens
 * ChatListNewActivity with that chat user's id, nickname and avatar; a long press passes the
 * ChatModel to the OnChatItemClickListener.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.callback.OnChatItemClickListener;
import mobi.ixderia.littlegamecenter.me.holder.SearchHolder;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.message.holder.MessageHolder;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

public class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChatModel> mDataList;
    private List<ChatModelWrapper> mUnReadDataList;
    private Context mContext;
    public final static int TYPE_USER = 17;//好友
    public final static int TYPE_SEARCH = 18;//搜索


    private OnChatItemClickListener listener;


    public SessionAdapter( Context mContext ,List<ChatModel> mDataList, List<ChatModelWrapper> mUnReadDataList,OnChatItemClickListener listener) {
        this.mDataList = mDataList;
        this.mUnReadDataList = mUnReadDataList;
        this.mContext = mContext;
        this.listener= listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than TYPE_SEARCH gets a MessageHolder, so the cast to BaseViewHolder
        // in onBindViewHolder relies on MessageHolder being one.
        if (viewType == TYPE_SEARCH) {
            final View view = inflater.inflate(R.layout.adapter_push_item, parent, false);
            return new SearchHolder(view);
        }
        final View view = inflater.inflate(R.layout.adapter_message_user, parent, false);
        return new MessageHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SEARCH) {
            LinearLayout llEmptyList = (LinearLayout) holder.itemView.findViewById(R.id.ll_empty_list);
            // The header's parent is cast to RelativeLayout, so adapter_push_item must place
            // ll_empty_list directly inside one.
            RelativeLayout rl = (RelativeLayout) llEmptyList.getParent();

            // Either way the empty-list view stays hidden; what changes is the parent's height,
            // which fills the list when there are no sessions and wraps its content otherwise.
            if (mDataList == null || mDataList.size() == 0) {
                llEmptyList.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl.setLayoutParams(lp);
            } else {
                llEmptyList.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl.setLayoutParams(lp);
            }
        } else {
            // 第 0 项为头部，会话数据从第 1 项开始
            ((BaseViewHolder) holder).bindView(position, mDataList.get(position -1));

            // With 3 sessions getItemCount is 4 and position 2 binds mDataList.get(1); this offset
            // must match the extra header row counted in getItemCount.
            final ChatModel userInfo = mDataList.get(position -1);
            final ChatUser chatUser = userInfo.getChatUser();

            // 设置条目响应点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.message_click_list);
                    // mContext must be an Activity, as the cast throws ClassCastException for any
                    // other context.
                    Activity activity = (Activity) mContext;
                    ChatListNewActivity.startChatActivity(activity, chatUser.getUserId(), chatUser.getNickName(),
                            chatUser.getHeadImg(),"0","");
                }
            });
            // 设置条目响应长按事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener passed to the constructor is called directly, so it must be
                    // non-null for long presses; returning true stops a click from also firing.
                    listener.onItemLongClick(userInfo);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, the header; 0 sessions give 1 and 5 sessions
        // give 6.
        return (mDataList == null || mDataList.size() == 0 ? 0 : mDataList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a session row.
        if (position == 0) {
            return TYPE_SEARCH;
        }
        return TYPE_USER;
    }




}

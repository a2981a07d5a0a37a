/*
 * Shows interaction notices in a RecyclerView, binding each InteractiveData to an avatar, content
 * text, gender icon, follow button and relative time. Items with interact_type "3" hide the follow
 * button and gender icon and, when tapped, open UserProfileActivity for the logged-in user; other
 * items open the sender's profile. Long presses and follow-button taps are handed to the
 * OnItemClickListener set through setOnItemClickListener, tagged "1" or "0".
 */
package mobi.ixderia.littlegamecenter.message.adapter;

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
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.InteractiveData;
import mobi.ixderia.littlegamecenter.util.TimeUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class InteractiveNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; the adapter only reads it, at each bind and in getItemCount.
     */
    private List<InteractiveData> mDataList;
    private Context mContext;
    private OnItemClickListener listener;


    public InteractiveNotificationAdapter(List<InteractiveData> mDataList, Context context) {
        this.mDataList = mDataList;
        this.mContext = context;
    }

    /**
     * Receives the item and a tag telling which gesture fired: "1" for a long press on the row,
     * "0" for a tap on the follow button.
     */
    public interface OnItemClickListener {
        void onItemClickListener(InteractiveData userInfo, String tag);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_interactive_item, parent, false);
        // Uses an anonymous plain ViewHolder, so onBindViewHolder looks each child view up by id
        // on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final InteractiveData userInfo = mDataList.get(position);
        View itemView = holder.itemView;

        NetworkImageView ivUserHeadIcon = (NetworkImageView) itemView.findViewById(R.id.ivUserHeadIcon);
        TextView tvAdapterContent = (TextView) itemView.findViewById(R.id.tv_adapter_content);
        ImageView adapterSex = (ImageView) itemView.findViewById(R.id.adapter_sex);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        ImageView ivInviteFollow = (ImageView) itemView.findViewById(R.id.iv_invite_follow);

        // Empty content leaves whatever text the recycled row last showed.
        if (!TextUtils.isEmpty(userInfo.getContent())) {
            tvAdapterContent.setText(userInfo.getContent());
        }
        if ("3".equals(userInfo.getInteract_type())) {
            ivInviteFollow.setVisibility(View.GONE);
            adapterSex.setVisibility(View.GONE);
            ivUserHeadIcon.setImageWithUrl(userInfo.getFrom_avatar(), R.drawable.mine_head_bg);
        } else {
            ivInviteFollow.setVisibility(View.VISIBLE);
            adapterSex.setVisibility(View.VISIBLE);
            ivUserHeadIcon.setImageWithUrl(userInfo.getFrom_avatar(), R.drawable.mine_head_bg);
            // is_follow "1" selects the follow_false_bg background and any other value
            // follow_btn_bg; the button stays enabled in both cases so it can still be tapped.
            if ("1".equals(userInfo.getIs_follow())) {
                ivInviteFollow.setBackgroundResource(R.drawable.follow_false_bg);
                ivInviteFollow.setEnabled(true);
            } else {
                ivInviteFollow.setBackgroundResource(R.drawable.follow_btn_bg);
                ivInviteFollow.setEnabled(true);
            }
            // A gender of "1" shows the man icon and any other non-empty value the female icon; an
            // empty gender keeps the recycled row's previous icon.
            if (!TextUtils.isEmpty(userInfo.getFrom_gender())) {
                if (userInfo.getFrom_gender().equals("1")) {
                    adapterSex.setBackgroundResource(R.drawable.mine_info_man);
                } else {
                    adapterSex.setBackgroundResource(R.drawable.mine_info_feman);
                }
            }
        }
        if (!TextUtils.isEmpty(userInfo.getCreate_time())) {
            // create_time holds seconds and is scaled to milliseconds before formatting, e.g.
            // "1500" becomes 1500000; a non-numeric value makes parseLong throw
            // NumberFormatException.
            tvTime.setText(TimeUtils.getTimeNew(Long.parseLong(userInfo.getCreate_time())*1000L));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Interact type "3" opens the profile of the account logged in through
                // AccountManager rather than the sender's; both branches pass "0" as
                // USER_JUMP_TYPE.
                if ("3".equals(userInfo.getInteract_type())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", AccountManager.newInstance().getLoginUid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    Intent intent = new Intent(mContext, UserProfileActivity.class);
                    if (null != bundle) {
                        intent.putExtras(bundle);
                    }
                    mContext.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", userInfo.getFrom_uid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    Intent intent = new Intent(mContext, UserProfileActivity.class);
                    if (null != bundle) {
                        intent.putExtras(bundle);
                    }
                    mContext.startActivity(intent);
                }
            }
        });
        // setOnItemClickListener must have been called before a long press or follow tap, since
        // these handlers call listener directly; returning true consumes the long press so no
        // click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemClickListener(userInfo, "1");
                return true;
            }
        });
        ivInviteFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickListener(userInfo, "0");
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * ItemClick的回调接口
     *
     * @param listener 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id identifies a row slot, not a particular notice.
        return position;
    }


}

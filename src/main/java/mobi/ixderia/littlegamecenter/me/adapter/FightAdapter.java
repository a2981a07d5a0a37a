/*
 * Binds a list of BattleList records to rows that show the avatar, follow state, gender, nickname
 * and win/lose counts. onCreateViewHolder inflates adapter_fight into a bare holder, and
 * onBindViewHolder looks up every child view by id on each bind. Tapping a row opens
 * UserProfileActivity for that record's uid. Tapping the follow icon goes to the
 * OnItemClickListener stored by setOnItemClickListener, so that setter has to be called before
 * such a tap.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.BattleList;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class FightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read directly by position; the constructor stores the caller's reference, so
     * changes to it appear after the owner notifies the adapter.
     */
    private List<BattleList> mDataList;
    /**
     * Receives follow-icon taps; it stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;
    /**
     * Context used to start UserProfileActivity from row taps.
     */
    private Context mContext;

    public FightAdapter(List<BattleList> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fight, parent, false);

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed; child
        // views are found at bind time rather than cached here.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RelativeLayout llContent = holder.itemView.findViewById(R.id.rl_all_content);
        final BattleList userInfo = mDataList.get(position);
        NetworkImageView ivHeadIcon = holder.itemView.findViewById(R.id.ivUserHeadIcon);
        ImageView ivFollowBg = holder.itemView.findViewById(R.id.iv_follow_bg);
        ImageView ivSex = holder.itemView.findViewById(R.id.adapter_sex);
        TextView tvName = holder.itemView.findViewById(R.id.tv_adapter_name);
        TextView tvWin = holder.itemView.findViewById(R.id.tv_win);
        TextView tvLose = holder.itemView.findViewById(R.id.tv_lose);

        //头像
        ivHeadIcon.setImageWithUrl(userInfo.getProfileImageUrl(), R.drawable.mine_head_bg);
        //是否关注
        if (!TextUtils.isEmpty(userInfo.getIs_follow())){
            // "1" selects follow_false_bg and any other non-empty value selects follow_btn_bg; an
            // empty value leaves the icon's background as the view already had it.
            if ("1".equals(userInfo.getIs_follow())) {
                ivFollowBg.setBackgroundResource(R.drawable.follow_false_bg);
                ivFollowBg.setEnabled(true);
            } else {
                ivFollowBg.setBackgroundResource(R.drawable.follow_btn_bg);
                ivFollowBg.setEnabled(true);
            }
        }
       //性别
        if (!TextUtils.isEmpty(userInfo.getGender())){
            // Only "1" picks the man drawable; every other non-empty value, not just "2", picks
            // mine_info_feman.
            if ("1".equals(userInfo.getGender())) {
                ivSex.setBackgroundResource(R.drawable.mine_info_man);
            } else {
                ivSex.setBackgroundResource(R.drawable.mine_info_feman);
            }
        }

        //名字
        if (!TextUtils.isEmpty(userInfo.getNickname())){
            tvName.setText(userInfo.getNickname());
        }
        // The wins value is inserted as a string, so "12" becomes "胜 12"; %s applies no number
        // formatting, so the locale does not change the digits.
        if (!TextUtils.isEmpty(userInfo.getWins())){
            //胜
            tvWin.setText(String.format(Locale.getDefault(), "胜 %s", userInfo.getWins()));
        }
        if (!TextUtils.isEmpty(userInfo.getLoses())){
            //负
            tvLose.setText(String.format(Locale.getDefault(), "负 %s", userInfo.getLoses()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                Bundle bundle = new Bundle();
                // The profile screen gets the uid under "user_id" and a jump type of "0" in the
                // extras bundle.
                bundle.putString("user_id", userInfo.getUid());
                bundle.putString("USER_JUMP_TYPE", "0");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        //关注或取消关注
        ivFollowBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position and record; the listener is called without a null
                // check, so setOnItemClickListener must run before the icon can be tapped.
                listener.onItemClickListener(v, position, userInfo);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per record, with no extra header row.
        return mDataList.size();
    }

    //创建一个回调接口
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, BattleList battle);
    }

    //设置点击事件的回调
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}

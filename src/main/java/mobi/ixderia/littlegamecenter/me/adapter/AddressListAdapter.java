/*
 * Shows a list of users with an avatar, a nickname, a gender icon, a name line and a follow
 * button, one row per AddressData item. Rows are kept out of recycling. A tap on a row and a tap
 * on its follow button both go to the one OnItemClickListener, which gets the tapped view, the
 * position and the item, so the caller tells the two apart by the view.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.AddressData;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AddressListAdapter(Context context, List<AddressData> recommendList) {

        this.mRecommendList = recommendList;
    }

    private List<AddressData> mRecommendList;
    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommend_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int finalPosition) {
        // Returns without binding when the list is empty or the position is one past the last
        // item.
        if (mRecommendList.isEmpty() || finalPosition== mRecommendList.size()) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;
        // Keeps this holder out of reuse, so a row never shows values left over from another item
        // even though empty fields below are skipped.
        holder.setIsRecyclable(false);
        AddressData recommendInfo = mRecommendList.get(finalPosition);

        viewHolder.ivUserHeadIcon.setImageWithUrl(recommendInfo.getProfileImageUrl(),R.drawable.mine_head_bg);
        // An empty nickname leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(recommendInfo.getNickname())) {
            viewHolder.tvName.setText(recommendInfo.getNickname());
        }
        if(!TextUtils.isEmpty(recommendInfo.getGender())){
            viewHolder.adapterSex.setVisibility(View.VISIBLE);
            // Gender "1" shows the male icon and "2" the female icon; any other non-empty value
            // hides the icon but keeps its space, and an empty value leaves visibility as the
            // layout sets it.
            if("1".equals(recommendInfo.getGender())){
                viewHolder.adapterSex.setBackgroundResource(R.drawable.mine_info_man);
            }else if("2".equals(recommendInfo.getGender())){
                viewHolder.adapterSex.setBackgroundResource(R.drawable.mine_info_feman);
            }else{
                viewHolder.adapterSex.setVisibility(View.INVISIBLE);
            }
        }

        if(!TextUtils.isEmpty(recommendInfo.getBook_name())){
            viewHolder.tvOnLineName.setText(recommendInfo.getBook_name());
        }

            viewHolder.ivInviteFollow.setVisibility(View.VISIBLE);

           //判断有无关注该用户
            if (!TextUtils.isEmpty(recommendInfo.getIs_follow())) {

                // Is_follow "1" gives follow_false_bg and any other non-empty value gives
                // follow_btn_bg; the button stays enabled either way, so taps reach the listener
                // in both states.
                if ("1".equals(recommendInfo.getIs_follow())){
                    viewHolder.ivInviteFollow.setBackgroundResource(R.drawable.follow_false_bg);
                    viewHolder.ivInviteFollow.setEnabled(true);
                } else {
                    viewHolder.ivInviteFollow.setBackgroundResource(R.drawable.follow_btn_bg);
                    viewHolder.ivInviteFollow.setEnabled(true);
                }
            }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before any row can be tapped.
                listener.onItemClickListener(v, finalPosition, recommendInfo);
            }
        });

        viewHolder.ivInviteFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onItemClickListener(view, finalPosition, recommendInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecommendList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView ivUserHeadIcon;
        TextView tvName;
        ImageView adapterSex;
        TextView tvOnLineName;
        ImageView ivInviteFollow;

        public ViewHolder(View view) {
            super(view);
            ivUserHeadIcon = (NetworkImageView) view.findViewById(R.id.ivUserHeadIcon);
            tvName = (TextView) view.findViewById(R.id.tv_adapter_name);
            adapterSex = view.findViewById(R.id.adapter_sex);
            tvOnLineName=view.findViewById(R.id.on_line_name);
            ivInviteFollow=view.findViewById(R.id.iv_invite_follow);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, AddressData recommendObj);
    }

}

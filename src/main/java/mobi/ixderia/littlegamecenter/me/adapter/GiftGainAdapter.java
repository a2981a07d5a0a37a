/*
 * Binds GiftRecordsList entries to rows that show the sender nickname, time, gift name, count and
 * gift image. onCreateViewHolder inflates adapter_gift_gain into a bare holder. onBindViewHolder
 * looks up each child view by id and copies the record's fields straight in, with no empty checks
 * and no click handling.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsList;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GiftGainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GiftRecordsList> mDataList;
    private Context mContext;

    public GiftGainAdapter(List<GiftRecordsList> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gift_gain, parent, false);

        // An anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GiftRecordsList userInfo = mDataList.get(position);
        TextView tvSendName = holder.itemView.findViewById(R.id.send_gift_name);
        TextView tvActTime = holder.itemView.findViewById(R.id.tv_act_time);
        TextView tvGiftName = holder.itemView.findViewById(R.id.giftName);
        NetworkImageView ivGiftHead = holder.itemView.findViewById(R.id.giftHead);
        TextView tvGiftNum = holder.itemView.findViewById(R.id.tv_gift_num);

        tvSendName.setText(userInfo.getNickname());
        tvActTime.setText(userInfo.getAct_time());
        tvGiftName.setText(userInfo.getGift_name());
        tvGiftNum.setText(userInfo.getNum());
        // mine_head_bg is passed as the placeholder resource for the gift image.
        ivGiftHead.setImageWithUrl(userInfo.getGift_image(), R.drawable.mine_head_bg);

    }

    @Override
    public int getItemCount() {
        // One row per record, with no header row.
        return mDataList.size();
    }
}

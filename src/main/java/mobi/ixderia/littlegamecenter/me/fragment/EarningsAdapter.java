/*
 * Binds a list of gift earning records to rows that show the earned amount, time, gift name, gift
 * count and gift image. Each bind looks up its views with findViewById on a plain ViewHolder
 * rather than caching them. The item count equals the list size, with no extra rows.
 */
package mobi.ixderia.littlegamecenter.me.fragment;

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

public class EarningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<GiftRecordsList> mDataList;
    private Context mContext;

    /**
     * Keeps the caller's list itself, so later changes to that list appear after a notify.
     */
    public EarningsAdapter(List<GiftRecordsList> dataList, Context context) {
        mDataList = dataList;
        mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_earning_log, viewGroup, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GiftRecordsList giftRecordsList = mDataList.get(position);
        View view = viewHolder.itemView;
        TextView tvEarn = view.findViewById(R.id.tv_earn);
        TextView tvActTime = view.findViewById(R.id.tv_act_time);
        TextView tvGiftName = view.findViewById(R.id.giftName);
        NetworkImageView ivGiftHead = view.findViewById(R.id.giftHead);
        TextView tvGiftNumber = view.findViewById(R.id.tv_gift_num);



        // The amount gets a 元 suffix, so earnings of 12.5 show as 12.5元.
        tvEarn.setText(giftRecordsList.getEarnings()+"元");
        tvActTime.setText(giftRecordsList.getAct_time());
        tvGiftName.setText(giftRecordsList.getGift_name());
        tvGiftNumber.setText(giftRecordsList.getNum());
        // The gift image is loaded from its URL, with mine_head_bg passed as the second argument.
        ivGiftHead.setImageWithUrl(giftRecordsList.getGift_image(), R.drawable.mine_head_bg);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

}

/*
 * Lists top-up records in a RecyclerView, one row per ChargeRecordList entry, showing the coins,
 * the time and the amount paid.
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
import mobi.ixderia.littlegamecenter.modle.ChargeRecordList;

public class AddMoneyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AddMoneyRecordAdapter(List<ChargeRecordList> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    private List<ChargeRecordList> mDataList;
    private Context mContext;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_money_record, parent, false);
        // An empty anonymous subclass is enough because the row's views are looked up from
        // itemView on each bind.
        return new RecyclerView.ViewHolder(view) {
        };


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The position maps straight to the list index, and the row count is the list size, so an
        // empty list shows no rows.
        ChargeRecordList mData = mDataList.get(position);

        View view = holder.itemView;
        TextView tvCoin = view.findViewById(R.id.tv_coin);
        TextView tvActTime = view.findViewById(R.id.tv_act_time);
        TextView tvRmb = view.findViewById(R.id.tv_rmb);

        // Appends the unit to the value, so a coin value of 100 reads "100 魔力币" and an rmb value
        // of 6 reads "6 元".
        tvCoin.setText(mData.getCoin()+" 魔力币");
        tvActTime.setText(mData.getAct_time());
        tvRmb.setText(mData.getRmb()+" 元");



    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}

/*
 * Shows a list of recharge amounts plus one extra trailing cell for a custom amount, and tracks
 * which amount is selected. The selection state lives in three fields shared across bindings:
 * selectPayItem, moneyEdit and payItemFlag. Each click changes them and calls
 * notifyDataSetChanged, and the next bind pass reads them to style the rows. A click on an amount
 * goes out through OnItemClickListener right away, while a click on the custom cell reaches
 * OnEditClickListener only during the rebind that the click triggers.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.PayItemInfo;

public class WalletSelectCoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PayItemInfo> mDataList;
    /**
     * The selected amount, which is null while the custom cell is chosen; each row is compared
     * with it using equals.
     */
    private PayItemInfo selectPayItem;
    private Context mContext;
    /**
     * Set by a click on the custom cell and cleared on the next bind of that cell, so the edit
     * listener fires once per click.
     */
    private boolean moneyEdit = false;
    /**
     * True until the user clicks any cell; while it is true, every bind of an amount row resets
     * the selection to the first amount, which makes that amount the default choice.
     */
    private boolean payItemFlag = true;

    public WalletSelectCoinAdapter(List<PayItemInfo> dataList, Context context) {
        mDataList = dataList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_money_item, viewGroup, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        View view = viewHolder.itemView;
        TextView coinTV = (TextView) view.findViewById(R.id.tv_coin);
        TextView rmbTV = (TextView) view.findViewById(R.id.tv_rmb);
        RelativeLayout relItem = (RelativeLayout) view.findViewById(R.id.content_icon);
        RelativeLayout relEdit = (RelativeLayout) view.findViewById(R.id.content_edit);
        TextView coinEditTV = (TextView) view.findViewById(R.id.tv_coin_edit);
        TextView rmbEditTV = (TextView) view.findViewById(R.id.tv_rmb_edit);
        TextView otherMoneyTV = (TextView) view.findViewById(R.id.tv_other_money);

        // The position one past the last amount is the custom cell: with three amounts, positions
        // 0 to 2 are amounts and position 3 is custom.
        if (position == mDataList.size()) {
            //自定义金额
            relItem.setVisibility(View.GONE);
            relEdit.setVisibility(View.VISIBLE);
            coinEditTV.setVisibility(View.GONE);
            rmbEditTV.setVisibility(View.GONE);
            otherMoneyTV.setVisibility(View.VISIBLE);
            if (moneyEdit) {
                moneyEdit = false;
                // Called during binding rather than in the click handler, so the callback receives
                // the views of the freshly bound custom cell; listenerEdit is called without a
                // null check and must be set before the custom cell is clicked.
                listenerEdit.onEditClickListener(coinEditTV, rmbEditTV, otherMoneyTV, relEdit);
            }
            relEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPayItem = null;
                    moneyEdit = true;
                    payItemFlag = false;
                    notifyDataSetChanged();
                }
            });
        } else {
            //普通充值金额
            final PayItemInfo userInfo = mDataList.get(position);
            relItem.setVisibility(View.VISIBLE);
            relEdit.setVisibility(View.GONE);
            coinTV.setText(String.valueOf(userInfo.getCoin()));
            rmbTV.setText("￥" + userInfo.getPrice());
            if(payItemFlag){
                selectPayItem = mDataList.get(0);
            }
            if (userInfo.equals(selectPayItem)) {
                //选中状态
                relItem.setBackgroundResource(R.drawable.shape_game_bg);
                coinTV.setTextColor(mContext.getResources().getColor(R.color.color_F84033));
            } else {
                //默认状态
                relItem.setBackgroundResource(R.drawable.round_edeff2);
                coinTV.setTextColor(mContext.getResources().getColor(R.color.color_FF595959));
            }
            relItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag stops later bind passes from moving the selection back to
                    // the first amount.
                    payItemFlag=false;
                    selectPayItem = userInfo;
                    notifyDataSetChanged();
                    listener.onItemClickListener(v, position, userInfo);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of amounts, to make room for the trailing custom cell.
        return mDataList.size() + 1;
    }


    private OnItemClickListener listener;//全局的监听属性

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //暴露接口
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, PayItemInfo PayItem);
    }

    private OnEditClickListener listenerEdit;//全局的监听属性

    /**
     * An overload of the method above; which field gets set depends on the type of listener
     * passed.
     */
    public void setOnItemClickListener(OnEditClickListener listener) {
        this.listenerEdit = listener;
    }

    //暴露接口
    public interface OnEditClickListener {
        void onEditClickListener(TextView coinEdit, TextView rmbEdit, TextView otherMoney, RelativeLayout relEdit);
    }

}

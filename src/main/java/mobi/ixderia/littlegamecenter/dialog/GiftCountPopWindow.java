/*
 * Shows a popup list of gift quantities for the user to pick from. The constructor inflates a
 * data-bound layout, makes the popup focusable and closable by an outside touch, and attaches a
 * RecyclerView adapter that reads mGiftNumList. setGiftNumList replaces the list contents and
 * refreshes the rows. A row click reports that row's number, and whether it is exactly one, to the
 * registered OnCountClickListener, then closes the popup.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.databinding.GiftCountItemBinding;
import mobi.ixderia.littlegamecenter.databinding.GiftCountPopBinding;
import mobi.ixderia.littlegamecenter.modle.GiftNumBean;

public class GiftCountPopWindow extends PopupWindow{

    private Activity mActivity;

    private GiftCountPopBinding mBinding;

    /**
     * Popup-owned list that the adapter reads; setGiftNumList copies entries into it rather than
     * keeping the caller's list.
     */
    private List<GiftNumBean> mGiftNumList = new ArrayList<>();

    private GiftAdapter mGiftAdapter;

    /**
     * Overwritten on each row click with whether the chosen number equals 1, and passed on to the
     * listener.
     */
    private boolean mSingleMode;//是否选择了单个数量


    public GiftCountPopWindow(Activity ctx){
        super(ctx);
        this.mActivity = ctx;
        init();
    }

    private void init(){
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity),R.layout.gift_count_pop,null,false);

        // The transparent background lets only the inflated content show around the list.
        setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(android.R.color.transparent)));
        setFocusable(true);
        // The layout's binding variable receives this popup, so layout expressions can reach its
        // public methods.
        mBinding.setPopwindow(this);
        setContentView(mBinding.getRoot());

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mBinding.list.setLayoutManager(manager);
        mGiftAdapter = new GiftAdapter();
        mBinding.list.setAdapter(mGiftAdapter);

    }

    /**
     * Clears and then copies, so passing the same entries twice leaves no duplicates; a null list
     * makes addAll throw.
     */
    public void setGiftNumList(List<GiftNumBean> list){
        mGiftNumList.clear();
        mGiftNumList.addAll(list);

        if (mGiftAdapter!=null){
            mGiftAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View view){

    }

    private OnCountClickListener mOnCountClickListener;
    /**
     * Package-private callback that receives the picked number and the single flag.
     */
    interface OnCountClickListener{
        void onCountClick(int num, boolean single);
    }

    public void setOnCountClickListener(OnCountClickListener onCountClickListener){
        this.mOnCountClickListener = onCountClickListener;
    }

    private class GiftAdapter extends RecyclerView.Adapter<Holder>{

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            GiftCountItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity),R.layout.gift_count_item,viewGroup,false);

            return new Holder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {
            final GiftNumBean bean = mGiftNumList.get(i);
            // A new listener is set on every bind and captures this position's bean, so a recycled
            // holder never reports a stale row.
            holder.binding.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, a bean with num 1 gives single true, and num 10 gives false.
                    mSingleMode = bean.getNum() == 1;
                    if (mOnCountClickListener != null){
                        mOnCountClickListener.onCountClick(bean.getNum(),mSingleMode);
                    }
                    // The popup closes after the callback even when no listener is registered.
                    dismiss();
                }
            });
            holder.binding.itemTxt.setText(bean.getName());
            holder.binding.itemNum.setText(String.valueOf(bean.getNum()));
        }

        @Override
        public int getItemCount() {
            return mGiftNumList.size();
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder reaches itemTxt and itemNum without view lookups.
     */
    private class Holder extends RecyclerView.ViewHolder{

        private GiftCountItemBinding binding;

        public Holder(GiftCountItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}

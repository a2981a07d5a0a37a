/*
 * Shows a list of Call entries in a bottom-anchored dialog that fills the screen and does not dim
 * the activity behind it. Each row shows rank-based drawables, a composed name and a check mark
 * for the picked entry. Callers fill the list with updatePickList, which works before or after
 * onCreate because the adapter is only notified once it exists. Tapping a row sends its cno
 * through AccountManager, marks that row as the only picked one, closes the dialog and hands the
 * Call to the registered OnCountClickListener. Tapping the root view outside the rows also closes
 * it.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.common.SpaceItemDecoration;
import mobi.ixderia.littlegamecenter.databinding.SelectItemBinding;
import mobi.ixderia.littlegamecenter.databinding.SelectItemViewBinding;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.Call;
import mobi.ixderia.littlegamecenter.modle.GetPickBean;

public class SelectItemDialog extends Dialog {
    private Activity mActivity;
    private SelectItemViewBinding mBinding;
    /**
     * Backing list shared by the adapter, updatePickList and setSelected; updatePickList copies
     * entries into it, so the caller's list object is not kept.
     */
    private List<Call> mList = new ArrayList<>();
    private Adapter mAdapter;
    private OnCountClickListener mOnCountClickListener;

    public SelectItemDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here rather than in the constructor, so mBinding and mAdapter stay null
        // until the dialog is created, which is why updatePickList checks mAdapter.
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity),
                R.layout.select_item_view, null, false);
        mBinding.setPopwindow(this);
        setContentView(mBinding.getRoot());
        // With no window background and, below, a dim amount of zero, only the inflated layout
        // draws, over an undimmed activity.
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(true);
        //设置弹窗动画
        getWindow().setWindowAnimations(R.style.select_item_anim);
        //设置弹出位置
        getWindow().setGravity(Gravity.BOTTOM);
        //去掉周边阴影
        getWindow().setDimAmount(0);
        //设置弹窗宽高
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window takes the full display size, so rootView covers the screen and a tap anywhere
        // outside the rows lands on its dismiss listener.
        params.width = display.getWidth();
        params.height = display.getHeight();
        getWindow().setAttributes(params);

        mBinding.list.addItemDecoration(new SpaceItemDecoration(14));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mBinding.list.setLayoutManager(layoutManager);

        mAdapter = new Adapter();
        mBinding.list.setAdapter(mAdapter);
        mBinding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectItemDialog.this.dismiss();
            }
        });

    }

    /**
     * Replaces the contents in place; if called before onCreate, the rows appear once the adapter
     * is created and reads mList, and an empty list shows no rows.
     */
    public void updatePickList(List<Call> list) {
        mList.clear();
        mList.addAll(list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both callbacks are empty, so the pick marking done by the click handler does not depend on
     * the request's outcome.
     */
    private void requestCheck(String cno) {
        AccountManager.newInstance().requesGetPickList(cno, new IBaseRequestCallback<List<GetPickBean>>() {
            @Override
            public void onRequestError(int Code, String msg) {

            }

            @Override
            public void onRequestSuccess(List<GetPickBean> data) {

            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SelectItemBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity),
                    R.layout.select_item, parent, false);
            return new Holder(mBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            final Call bean = mList.get(position);
            String title = "";
            // Ranks 1 to 3 get their own title and drawables; any other rank, such as 0 or 5,
            // falls to default and is styled exactly like rank 1.
            switch (bean.getRank()) {
                case 1:
                    title = "最强";
                    holder.binding.bg.setBackgroundResource(R.drawable.rank_1_bg);
                    holder.binding.imgBg.setBackgroundResource(R.drawable.rank_1_avatar);
                    break;
                case 2:
                    title = "第二";
                    holder.binding.bg.setBackgroundResource(R.drawable.rank_2_bg);
                    holder.binding.imgBg.setBackgroundResource(R.drawable.rank_2_avatar);
                    break;
                case 3:
                    title = "第三";
                    holder.binding.bg.setBackgroundResource(R.drawable.rank_3_bg);
                    holder.binding.imgBg.setBackgroundResource(R.drawable.rank_3_avatar);
                    break;
                default:
                    title = "最强";
                    holder.binding.bg.setBackgroundResource(R.drawable.rank_1_bg);
                    holder.binding.imgBg.setBackgroundResource(R.drawable.rank_1_avatar);
                    break;
            }

            StringBuffer nameStr = new StringBuffer();
            // The name is province, rank title, two spaces, then game name; for province "X", rank
            // 2 and game "Y" it reads "X第二  Y".
            nameStr.append(bean.getPronvince()).append(title).append(" ").append(" ").append(bean.getGame_name());
            holder.binding.name.setText(nameStr.toString());
            // Only an entry whose pick equals 1 shows the check; any other value hides it with
            // GONE so it takes no space.
            holder.binding.check.setVisibility(bean.getPick() == 1 ? View.VISIBLE : View.GONE);
            holder.binding.img.setImageWithUrl(bean.getImg_url());
            holder.binding.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCheck(bean.getCno());
                    // getAdapterPosition is read at tap time rather than using the bound position,
                    // since rows may have shifted after binding; if it returns -1, every entry
                    // ends up with pick 0.
                    setSelected(holder.getAdapterPosition());
                    SelectItemDialog.this.dismiss();
                    if (mOnCountClickListener != null) {
                        // The listener receives the same Call object whose pick was just set to 1.
                        mOnCountClickListener.onCountClick(bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        private SelectItemBinding binding;

        public Holder(SelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Keeps single selection: an index in range leaves exactly one entry with pick 1 and the rest
     * 0, while an out-of-range index clears all. The full notify rebinds every row so the check
     * marks follow.
     */
    private void setSelected(int index) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == index) {
                mList.get(i).setPick(1);
            } else {
                mList.get(i).setPick(0);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnCountClickListener(OnCountClickListener clickListener) {
        mOnCountClickListener = clickListener;
    }

    /**
     * Fired after a row tap, once the dialog has already been dismissed.
     */
    public interface OnCountClickListener {
        public void onCountClick(Call count);
    }
}

/*
 * Builds a full-width pop-up panel from a data-bound layout whose list shows one row per entry in
 * an in-memory string list. The constructor inflates the layout, sets up the window, attaches a
 * vertical layout manager and adapter, and seeds ten empty entries. addUserItem appends more. Rows
 * come from their own bound layout and receive no per-position data.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.databinding.LoveSendPopBinding;
import mobi.ixderia.littlegamecenter.databinding.SendLoveUserItemBinding;

public class LoveSendWindow extends PopupWindow {

    /**
     * Backs the adapter: its size is the row count, and every entry is an empty string.
     */
    private ArrayList<String> mList = new ArrayList<>();

    private LoveSendPopBinding mBinding;
    private Activity mActivity;

    private UserAdapter mAdapter;

    public LoveSendWindow(Activity activity) {
        super(activity);
        this.mActivity = activity;
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity),R.layout.love_send_pop,null,false);
        // A non-null background, with focusable and outside-touchable set, lets a touch outside
        // the panel close it.
        setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(android.R.color.transparent)));
        setFocusable(true);
        setContentView(mBinding.getRoot());
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.send_gift_anim);
        setOutsideTouchable(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mBinding.list.setLayoutManager(manager);
        // The adapter must be attached before addDummyData, since addUserItem notifies it.
        mAdapter = new UserAdapter();
        mBinding.list.setAdapter(mAdapter);
        addDummyData();
    }

    private void addDummyData() {
        for (int i = 0;i<10;i++){
             addUserItem();
        }
    }


    public void addUserItem(){
        // Appends an entry and reports an insert at the new last index, for example 10 after the
        // ten seeded rows, so only that row is laid out anew.
        mList.add("");
        mAdapter.notifyItemInserted(mList.size() - 1);
    }

    private class UserHolder extends RecyclerView.ViewHolder{

        private SendLoveUserItemBinding binding;

        public UserHolder(SendLoveUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class UserAdapter extends RecyclerView.Adapter<UserHolder>{

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against parent without attaching, so the RecyclerView adds the row itself
            // while layout params still come from parent.
            SendLoveUserItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity),R.layout.send_love_user_item,parent,false);
            return new UserHolder(binding);
        }

        /**
         * Nothing is bound, so every row shows its layout exactly as inflated, whatever its
         * position.
         */
        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }


}

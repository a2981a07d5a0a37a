/*
 * Shows received gifts in a fixed pool of four item slots inflated from a data-binding layout. add
 * fills the first invisible slot, plays the entrance animation and arranges its removal. For a
 * combo gift, the counter's dismiss callback starts removal; for a single gift, removal starts at
 * once. Removal waits two seconds on the view's Handler, then plays the exit animation and
 * notifies the caller's listener. Slots are reused purely by visibility, so a false return from
 * add means every slot is still showing.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.databinding.ReceiveGiftViewBinding;
import mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.RecvGiftUtil;
import mobi.ixderia.littlegamecenter.voiceroom.model.LoveModel;

public class ReceiveGiftView extends LinearLayout {


    /**
     * Slots in the fixed order item1 to item4; add scans this order, so the lowest-numbered free
     * slot is always the one claimed.
     */
    private ArrayList<RecvGiftItemBinding> itemBindings = new ArrayList<>();
    private ReceiveGiftViewBinding mBinding;
    /**
     * One entrance and one exit Animation are loaded once in init and started on whichever slot is
     * shown or hidden.
     */
    private Animation mInAnim;
    private Animation mOutAnim;
    private Handler mHandler = new Handler();

    public ReceiveGiftView(Context context) {
        super(context);
        init(context);
    }

    public ReceiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.receive_gift_view, this, true);
        mInAnim = AnimationUtils.loadAnimation(context, R.anim.gift_in);
        mOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        itemBindings.add(mBinding.item1);
        itemBindings.add(mBinding.item2);
        itemBindings.add(mBinding.item3);
        itemBindings.add(mBinding.item4);


    }

    /**
     * Only a slot whose visibility is exactly INVISIBLE counts as free. The slot stays claimed
     * from show until the delayed hide runs, and add returns false without touching any slot when
     * none is free.
     */
    public boolean add(RecvGiftUtil.ItemBean itemBean, OnItemRemoveListener onItemRemoveListener) {
        for (RecvGiftItemBinding itemBinding : itemBindings) {
            if (itemBinding.getRoot().getVisibility() == View.INVISIBLE) {
                RecvGiftItemBinding binding = itemBinding;
                binding.userName1.setText(itemBean.getUserName1());
                binding.userName2.setText(itemBean.getUserName2());
                binding.giftImg.setImageWithUrl(itemBean.getGiftImg());
                binding.userImg1.setImageWithUrl(itemBean.getUserImg1(), R.drawable.mine_head_bg);
                binding.userImg2.setImageWithUrl(itemBean.getUserImg2(), R.drawable.mine_head_bg);

                Glide.with(getContext().getApplicationContext()).asGif().load(R.mipmap.bling).into(binding.gifBling);

                // Background level 1 to 3 picks the matching drawable; any other value, such as 0
                // or 5, falls back to the level-2 background.
                switch (itemBean.getGiftBg()) {
                    case 1:
                        binding.itemView.setBackgroundResource(R.drawable.recv_gift_bg1);
                        break;
                    case 2:
                        binding.itemView.setBackgroundResource(R.drawable.recv_gift_bg2);
                        break;
                    case 3:
                        binding.itemView.setBackgroundResource(R.drawable.recv_gift_bg3);
                        break;
                    default:
                        binding.itemView.setBackgroundResource(R.drawable.recv_gift_bg2);
                        break;
                }

                // Only level 3 adds the extra animated background layer; other levels use GONE, so
                // the layer takes no space in the item.
                if (itemBean.getGiftBg() == 3) {
                    binding.expensiveGiftBgView.setVisibility(VISIBLE);
                    GiftAnimUtil.getInstance().loadExpensiveGiftBg(binding.expensiveGiftBg);
                } else {
                    binding.expensiveGiftBgView.setVisibility(GONE);
                }

                // Making the root visible here marks the slot as taken, so a later add skips it
                // even before the counter finishes.
                show(binding.getRoot());

                // For a combo gift, the slot stays up until the counter animation calls dismiss.
                // That callback hides the counter views and only then starts the two-second
                // removal.
                if (itemBean.isSeries()) {
                    binding.countX.setVisibility(View.VISIBLE);
                    LoveModel model = new LoveModel();
                    model.setNum(itemBean.getCount());
                    binding.count.loadGift(model);
                    binding.count.setGiftAnimationListener(new ComboStrokeTextView.LeftGiftAnimationStatusListener() {
                        @Override
                        public void dismiss(ComboStrokeTextView view) {
                            binding.count.setCurrentShowStatus(false);
                            binding.count.setVisibility(View.INVISIBLE);
                            binding.countX.setVisibility(View.INVISIBLE);
                            ReceiveGiftView.this.remove(binding, onItemRemoveListener);
                        }
                    });
                } else {
                    // A single gift shows its count as plain text; for example, a count of 3
                    // displays "3". Removal is scheduled immediately.
                    binding.countX.setVisibility(View.VISIBLE);
                    binding.count.setVisibility(View.VISIBLE);
                    binding.count.setText(itemBean.getCount() + "");
                    remove(binding, onItemRemoveListener);
                }

                return true;
            }
        }

        return false;

    }

    private void remove(RecvGiftItemBinding binding, OnItemRemoveListener onItemRemoveListener) {
        delayHide(binding.getRoot(), onItemRemoveListener);
    }

    private void show(View v) {
        // The guard keeps the entrance animation from restarting on a slot that is already
        // visible.
        if (v.getVisibility() != View.VISIBLE) {
            Animation inAnim = mInAnim;
            v.startAnimation(inAnim);
            v.setVisibility(View.VISIBLE);
        }
    }

    private void hide(View v) {
        if (v.getVisibility() != View.INVISIBLE) {
            Animation outAnim = mOutAnim;
            v.startAnimation(outAnim);
            v.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * After 2000 ms, the runnable hides the view, which frees the slot for add, and then calls the
     * listener if one was given. A null listener is skipped.
     */
    private void delayHide(final View v, final OnItemRemoveListener onItemRemoveListener) {
        v.setTag(false);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                hide(v);
                if (null != onItemRemoveListener) {
                    onItemRemoveListener.onRemove();
                }
            }
        }, 2000);
    }


    /**
     * Called after a slot has become invisible, at which point the next add can claim that slot.
     */
    public interface OnItemRemoveListener {
        void onRemove();
    }

}

/*
 * Shows entrance banners in three fixed slots from a bound layout. add fills the first free slot,
 * slides the banner in from the right and schedules a slide-out to the left, and the slot is then
 * freed and the listener is called. A slot counts as free only while its root is INVISIBLE, so the
 * slots' roots must start INVISIBLE for add to find one.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.databinding.EnterRoomAnimItemBinding;
import mobi.ixderia.littlegamecenter.databinding.EnterRoomAnimViewBinding;
import mobi.ixderia.littlegamecenter.util.EnterRoomUtil;

/**
 * Three slots for entrance banners: a banner slides in from the right, stays a moment and slides
 * out. A slot is free while its root is INVISIBLE.
 */
public class EnterRoomAnimView extends LinearLayout {

    /**
     * Counted from the start of the slide-in, so with the 400 ms slide the banner rests about 2.1
     * s before it leaves.
     */
    private static final long SHOW_TIME = 2500;
    private List<EnterRoomAnimItemBinding> items;

    public EnterRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EnterRoomAnimViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.enter_room_anim_view, this, true);
        items = Arrays.asList(binding.item1, binding.item2, binding.item3);
    }

    /**
     * Shows the item in the first free slot and calls the listener when it has left again.
     * Returns false when every slot is busy.
     */
    public boolean add(EnterRoomUtil.ItemBean bean, final ReceiveGiftView.OnItemRemoveListener listener) {
        for (EnterRoomAnimItemBinding item : items) {
            final View root = item.getRoot();
            if (root.getVisibility() != View.INVISIBLE) {
                continue;
            }
            item.userName.setText(bean.getUserName());
            item.userImg.setImageWithUrl(bean.getUserImg(), R.drawable.mine_head_bg);
            // Type 2 selects the second background, and any other type gets the first.
            root.setBackgroundResource(bean.getType() == 2 ? R.drawable.enter_room_bg2 : R.drawable.enter_room_bg1);
            root.setVisibility(View.VISIBLE);
            root.startAnimation(slide(1f, 0f));
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    root.startAnimation(slide(0f, -1f));
                    // The slot is freed as the slide-out starts, so a new banner can take it
                    // immediately.
                    root.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onRemove();
                    }
                }
            }, SHOW_TIME);
            return true;
        }
        return false;
    }

    /**
     * Moves horizontally by fractions of the parent's width: 1 to 0 enters from one full width to
     * the right, and 0 to -1 leaves to the left. The vertical position does not change.
     */
    private static Animation slide(float from, float to) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        a.setDuration(400);
        return a;
    }
}

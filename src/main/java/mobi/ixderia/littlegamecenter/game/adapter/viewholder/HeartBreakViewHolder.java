/*
 * Drives a game-list row that shows pairs of match avatars under two game names and flips them in
 * a timed loop. Binding stores the GameList and starts a schedule. The schedule first fills the
 * four avatar slots from the first four matches. After a 1000 ms delay, and then every 3000 ms, it
 * posts startAnimation to the UI thread. Each cycle nudges the slot containers sideways, then
 * shrinks both names while turning every slot edge-on. A DisplayNextView per slot then swaps its
 * front and back image, grows the names back and turns the slot face-on again. The shared
 * mPosition counter picks which group of four matches each cycle loads, and cancelAnimation stops
 * the loop and shuts the scheduler down.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.HeartBreakBean;
import mobi.ixderia.littlegamecenter.util.Rotate3dAnimation;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class HeartBreakViewHolder extends BaseViewHolder<GameList> {

    /**
     * Containers that the nudge and the 3D rotation act on; each holds one front image and one
     * back image.
     */
    private final View viewLeftOne;
    private final View viewLeftTwo;
    private final View viewRightOne;
    private final View viewRightTwo;
    private TextView tvLeftName;
    /**
     * Front images; the matching Hou views are the back images shown after a flip. The left-one
     * front view also marks the one listener that reloads data.
     */
    private NetworkImageView ivLeftHead1;
    private NetworkImageView ivLeftHead2;
    private NetworkImageView ivRightHead1;
    private NetworkImageView ivRightHead2;

    private TextView tvRightName;
    private NetworkImageView ivLeftHeadHou1;
    private NetworkImageView ivLeftHeadHou2;
    private NetworkImageView ivRightHeadHou1;
    private NetworkImageView ivRightHeadHou2;
    /**
     * Source of every slot's data; replaced on each valid bind and read again at every flip.
     */
    private GameList mGameList;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Non-null while the repeating task is scheduled. startSchedule checks it so a rebind adds no
     * second task, and cancelAnimation clears it.
     */
    private ScheduledFuture<?> scheduledFuture;
    /**
     * Group number, counting from 1, of the next four matches to load. It starts at 1 even though
     * startSchedule has already shown that group.
     */
    private int mPosition = 1;
    /**
     * Must be an Activity, because the scheduled task casts it to reach the UI thread.
     */
    Context mContext;
    public HeartBreakViewHolder(@NonNull View itemView,Context context) {
        super(itemView);
        tvLeftName = itemView.findViewById(R.id.tv_left_name);
        ivLeftHead1 = itemView.findViewById(R.id.iv_left_head_1);
        ivLeftHeadHou1 = itemView.findViewById(R.id.iv_left_head_hou_1);
        ivLeftHead2 = itemView.findViewById(R.id.iv_left_head_2);
        ivLeftHeadHou2 = itemView.findViewById(R.id.iv_left_head_hou_2);
        viewLeftOne = itemView.findViewById(R.id.rela_left_head_1);
        viewLeftTwo = itemView.findViewById(R.id.rela_left_head_2);
        tvRightName = itemView.findViewById(R.id.tv_right_name);
        ivRightHead1 = itemView.findViewById(R.id.iv_right_head_1);
        ivRightHead2 = itemView.findViewById(R.id.iv_right_head_2);
        ivRightHeadHou2 = itemView.findViewById(R.id.iv_right_head_hou_2);
        ivRightHeadHou1 = itemView.findViewById(R.id.iv_right_head_hou_1);
        viewRightOne = itemView.findViewById(R.id.rela_right_head_1);
        viewRightTwo = itemView.findViewById(R.id.rela_right_head_2);
        ViewClickScaleHelper.setView(itemView);
        // Each holder gets its own two-thread scheduler, which cancelAnimation shuts down.
        scheduledExecutorService = Executors.newScheduledThreadPool(2);
        mContext = context;
    }

    @Override
    public void bindView(int position, GameList gameList) {
        // Returns before setting the click listener or storing the list, so an invalid row keeps
        // whatever the previous bind left.
        if (null == gameList || !gameList.isValid()) return;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go to the listener the base holder supplies.
                getOnClickListener().onClick();
            }
        });
        mGameList = gameList;
        startSchedule();
    }

    /**
     * Needs mGameList, so it must follow a valid bindView.
     */
    public void startSchedule() {
        if (!mGameList.isValid() || !mGameList.getMatches().isValid()) return;
        // While a schedule runs, a rebind only swaps mGameList, and the slots take the new data at
        // the next flip. With fewer than four matches nothing is drawn or scheduled.
        if (scheduledFuture == null && mGameList.getMatches().size() >= 4) {
            // cancelAnimation shuts the executor down, so a restart needs a fresh one.
            if (scheduledExecutorService.isShutdown()) {
                scheduledExecutorService = Executors.newScheduledThreadPool(2);
            }
            // Matches 0 and 1 fill the left slots (name, front and back images); matches 2 and 3
            // fill the right slots.
            HeartBreakBean heartBreakBean = mGameList.getMatches().get(0);
            HeartBreakBean heartBreakBean1 = mGameList.getMatches().get(1);
            setLeftHeadImage(heartBreakBean, heartBreakBean1);
            HeartBreakBean heartBreakBean2 = mGameList.getMatches().get(2);
            HeartBreakBean heartBreakBean3 = mGameList.getMatches().get(3);
            setRightHeadImage(heartBreakBean2, heartBreakBean3);
            // One cycle takes about 500 + 600 + 600 = 1700 ms, so it ends before the next 3000 ms
            // tick.
            scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                }
            }, 1000,3000,TimeUnit.MILLISECONDS);
        }

    }

    /**
     * The first bean supplies the name and both front images, the second only the back images. If
     * either is null, no view changes.
     */
    private void setLeftHeadImage(HeartBreakBean  heartBreakBean, HeartBreakBean  heartBreakBean1) {
        if (null == heartBreakBean || null == heartBreakBean1) return;
        tvLeftName.setText(heartBreakBean.getGame());
        ivLeftHead1.setImageWithUrl(heartBreakBean.getImg_1(), R.drawable.mine_head_bg);
        ivLeftHead2.setImageWithUrl(heartBreakBean.getImg_2(), R.drawable.mine_head_bg);
        ivLeftHeadHou1.setImageWithUrl(heartBreakBean1.getImg_1(), R.drawable.mine_head_bg);
        ivLeftHeadHou2.setImageWithUrl(heartBreakBean1.getImg_2(), R.drawable.mine_head_bg);
    }

    /**
     * Same mapping as setLeftHeadImage, for the right-hand game.
     */
    private void setRightHeadImage(HeartBreakBean  heartBreakBean, HeartBreakBean  heartBreakBean1) {
        if (null == heartBreakBean || null == heartBreakBean1) return;
        tvRightName.setText(heartBreakBean.getGame());
        ivRightHead1.setImageWithUrl(heartBreakBean.getImg_1(), R.drawable.mine_head_bg);
        ivRightHead2.setImageWithUrl(heartBreakBean.getImg_2(), R.drawable.mine_head_bg);
        ivRightHeadHou1.setImageWithUrl(heartBreakBean1.getImg_1(), R.drawable.mine_head_bg);
        ivRightHeadHou2.setImageWithUrl(heartBreakBean1.getImg_2(), R.drawable.mine_head_bg);
    }


    /**
     * Runs on the UI thread once per tick. The one-slots move +20 px and the two-slots -20 px and
     * back over 500 ms, and only when that ends do the names shrink and the slots rotate.
     */
    private void startAnimation() {
        AnimatorSet animatorSetGo = new AnimatorSet();
        ObjectAnimator objectAnimatorLeftOneGo = ObjectAnimator.ofFloat(viewLeftOne, View.TRANSLATION_X, 0, 20, 0);
        objectAnimatorLeftOneGo.setDuration(500);
        ObjectAnimator objectAnimatorLeftTwoGo = ObjectAnimator.ofFloat(viewLeftTwo, View.TRANSLATION_X, 0, -20, 0);
        objectAnimatorLeftTwoGo.setDuration(500);
        ObjectAnimator objectAnimatorRightOneGo = ObjectAnimator.ofFloat(viewRightOne, View.TRANSLATION_X, 0, 20, 0);
        objectAnimatorRightOneGo.setDuration(500);
        ObjectAnimator objectAnimatorRightTwoGo = ObjectAnimator.ofFloat(viewRightTwo, View.TRANSLATION_X, 0, -20, 0);
        objectAnimatorRightTwoGo.setDuration(500);
        animatorSetGo.playTogether(objectAnimatorLeftOneGo, objectAnimatorLeftTwoGo, objectAnimatorRightOneGo, objectAnimatorRightTwoGo);
        animatorSetGo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The names shrink to zero over the same 600 ms as the rotation, so any text
                // change happens while they are invisible.
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator objectAnimatorLeftY = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_Y, 1f, 0f);
                objectAnimatorLeftY.setDuration(600);
                ObjectAnimator objectAnimatorLeftX = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_X, 1f, 0f);
                objectAnimatorLeftX.setDuration(600);
                ObjectAnimator objectAnimatorRightY = ObjectAnimator.ofFloat(tvRightName, View.SCALE_Y, 1f, 0f);
                objectAnimatorRightY.setDuration(600);
                ObjectAnimator objectAnimatorRightX = ObjectAnimator.ofFloat(tvRightName, View.SCALE_X, 1f, 0f);
                objectAnimatorRightX.setDuration(600);
                animatorSet.playTogether(objectAnimatorLeftX,objectAnimatorLeftY, objectAnimatorRightX,objectAnimatorRightY);
                animatorSet.start();
                // Rotating to -90 leaves each slot edge-on. Its DisplayNextView then swaps images
                // and starts the return half.
                applyRotation(viewLeftOne, 0, -90, false, ivLeftHead1, ivLeftHeadHou1, false);
                applyRotation(viewLeftTwo, 0, -90, false, ivLeftHead2, ivLeftHeadHou2, false);
                applyRotation(viewRightOne, 0, -90, false, ivRightHead1, ivRightHeadHou1, false);
                applyRotation(viewRightTwo, 0, -90, false, ivRightHead2, ivRightHeadHou2, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSetGo.start();
    }


    /**
     * Rotates the view about its own centre, taken from its current size, so a view not yet laid
     * out turns about (0, 0). fillAfter holds the final angle. Only the first half (isBack false)
     * gets a DisplayNextView, so the second half ends the chain until the next tick.
     */
    private void applyRotation(View view, float start, float end, boolean reverse, View fontView, View backView, boolean isBack) {
        // Find the center of the container
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 0.0f, reverse);
        rotation.setDuration(600);
        rotation.setFillAfter(true);
        if (isBack) {
            rotation.setInterpolator(new DecelerateInterpolator());
        } else {
            rotation.setInterpolator(new AccelerateInterpolator());
            rotation.setAnimationListener(new DisplayNextView(fontView, backView));
        }

        view.startAnimation(rotation);
    }

    /**
     * Interrupts the pending task and shuts the executor down. Clearing scheduledFuture lets a
     * later startSchedule build a new executor and schedule again. Does nothing if no schedule was
     * started.
     */
    public void cancelAnimation() {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
            scheduledExecutorService.shutdownNow();
        }
    }


    /**
     * Listener for the first half of one slot's flip; fontView identifies which slot.
     */
    class DisplayNextView implements Animation.AnimationListener {

        View fontView;
        View backView;

        public DisplayNextView(View fontView, View backView) {
            this.fontView = fontView;
            this.backView = backView;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * Runs when a slot reaches -90 degrees. If the list is no longer valid it returns at once,
         * leaving the slot edge-on with no swap and no return half.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            // The left-one slot's call loads group mPosition, counting from 1, then advances it by one.
            if (!mGameList.isValid()) return;
            // Only the left-one listener reloads, and it refreshes all four slots, so data changes
            // once per cycle.
            if (fontView == ivLeftHead1) {
            // Example with 10 matches: mPosition 1 loads matches 0–3, mPosition 2 loads 4–7, then
            // 10 < 12 resets to group 1. Matches 8 and 9 are never shown.
            if (mGameList.getMatches().size() < mPosition * 4) {
                mPosition = 1;
                HeartBreakBean heartBreakBean = mGameList.getMatches().get((mPosition - 1) * 4);
                HeartBreakBean heartBreakBean1 = mGameList.getMatches().get((mPosition - 1) * 4 + 1);
                setLeftHeadImage(heartBreakBean, heartBreakBean1);
                HeartBreakBean heartBreakBean2 = mGameList.getMatches().get((mPosition - 1) * 4 + 2);
                HeartBreakBean heartBreakBean3 = mGameList.getMatches().get((mPosition - 1) * 4 + 3);
                setRightHeadImage(heartBreakBean2, heartBreakBean3);
                mPosition = mPosition + 1;
            } else {
                HeartBreakBean heartBreakBean = mGameList.getMatches().get((mPosition - 1) * 4);
                HeartBreakBean heartBreakBean1 = mGameList.getMatches().get((mPosition - 1) * 4 + 1);
                setLeftHeadImage(heartBreakBean, heartBreakBean1);
                HeartBreakBean heartBreakBean2 = mGameList.getMatches().get((mPosition - 1) * 4 + 2);
                HeartBreakBean heartBreakBean3 = mGameList.getMatches().get((mPosition - 1) * 4 + 3);
                setRightHeadImage(heartBreakBean2, heartBreakBean3);
                mPosition = mPosition + 1;
            }
            }

            // Alternates the pair, showing the back image on one flip and the front on the next.
            // Both views are reloaded, so either side carries current data.
            if (fontView.getVisibility() == View.VISIBLE) {
                fontView.setVisibility(View.GONE);
                backView.setVisibility(View.VISIBLE);
            } else {
                fontView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.GONE);
            }

            // Grows the names back from zero while the slot turns from 90 to 0.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator objectAnimatorLeftY = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_Y, 0f, 1f);
            objectAnimatorLeftY.setDuration(600);
            ObjectAnimator objectAnimatorLeftX = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_X, 0f, 1f);
            objectAnimatorLeftX.setDuration(600);
            ObjectAnimator objectAnimatorRightY = ObjectAnimator.ofFloat(tvRightName, View.SCALE_Y, 0f, 1f);
            objectAnimatorRightY.setDuration(600);
            ObjectAnimator objectAnimatorRightX = ObjectAnimator.ofFloat(tvRightName, View.SCALE_X, 0f, 1f);
            objectAnimatorRightX.setDuration(600);
            animatorSet.playTogether(objectAnimatorLeftX,objectAnimatorLeftY, objectAnimatorRightX,objectAnimatorRightY);
            animatorSet.start();
            // Second half: from 90 to 0 with deceleration and isBack true. No listener is
            // attached, so the cycle stops here.
            if (fontView == ivLeftHead1) applyRotation(viewLeftOne, 90, 0, false, ivLeftHead1, ivLeftHeadHou1, true);
            if (fontView == ivLeftHead2) applyRotation(viewLeftTwo, 90, 0, false, ivLeftHead2, ivLeftHeadHou2, true);
            if (fontView == ivRightHead1) applyRotation(viewRightOne, 90, 0, false, ivRightHead1, ivRightHeadHou1, true);
            if (fontView == ivRightHead2) applyRotation(viewRightTwo, 90, 0, false, ivRightHead2, ivRightHeadHou2, true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}

/*
 * Runs a looping card-flip display for one list item. The bound category's sub entries are copied
 * into a list of HeartBreakBean, and while at least four exist a background timer posts
 * startAnimation to the UI thread every three seconds. Each cycle shakes the four head containers,
 * shrinks the two names and turns every container edge-on. At that midpoint DisplayNextView loads
 * the next group of four, swaps front and back heads, turns the containers back and regrows the
 * names. bindView and the listener share mPosition and heartBreakBeanList, and cancelAnimation is
 * the only call here that stops the timer.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter.viewholder;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.modle.HeartBreakBean;
import mobi.ixderia.littlegamecenter.util.Rotate3dAnimation;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategorySubBean;

public class HeartBreakViewHolder extends BaseViewHolder<VoiceRoomPageCategoryBean> {

    /**
     * Left and right each have a name and two head slots; each slot is a flipped container
     * (viewLeftOne and so on) holding a front image (Head) and a back image (HeadHou), of which
     * DisplayNextView keeps one visible.
     */
    private TextView tvLeftName;
    private NetworkImageView ivLeftHead1;
    private View viewLeftOne;
    private NetworkImageView ivLeftHead2;
    private View viewLeftTwo;
    private TextView tvRightName;
    private NetworkImageView ivRightHead1;
    private NetworkImageView ivRightHead2;
    private NetworkImageView ivLeftHeadHou1;
    private NetworkImageView ivLeftHeadHou2;
    private NetworkImageView ivRightHeadHou2;
    private NetworkImageView ivRightHeadHou1;
    private View viewRightOne;
    private View viewRightTwo;

    /**
     * Non-null while a repeating task is scheduled, so a rebind does not add a second timer;
     * cancelAnimation clears it.
     */
    private ScheduledFuture<?> scheduledFuture;
    /**
     * Replaced by a new two-thread pool in startSchedule once cancelAnimation has shut it down.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private VoiceRoomPageCategoryBean voiceRoomPageCategoryBean;

    /**
     * One-based number of the next group of four to show: group k reads entries 4(k-1) to
     * 4(k-1)+3, so group 2 reads entries 4 to 7.
     */
    private int mPosition = 1;
    /**
     * Rebuilt on each bind and read on the UI thread by DisplayNextView; nothing here writes the
     * names or heads until the first flip reaches its midpoint.
     */
    private List<HeartBreakBean> heartBreakBeanList = new ArrayList<>();

    Context mContext;

    public HeartBreakViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();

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

        scheduledExecutorService = Executors.newScheduledThreadPool(2);
    }

    /**
     * Every element of getSub() must be a VoiceRoomPageCategorySubBean, or the cast throws.
     * The list is rebuilt from the current data on every call.
     */
    private void initHearBreakBean() {
        heartBreakBeanList.clear();
        if (voiceRoomPageCategoryBean != null && voiceRoomPageCategoryBean.getSub() != null) {
            for (int i = 0; i < voiceRoomPageCategoryBean.getSub().size(); i++) {
                HeartBreakBean heartBreakBean = new HeartBreakBean();
                heartBreakBean.setGame(((VoiceRoomPageCategorySubBean) voiceRoomPageCategoryBean.getSub().get(i)).getGame());
                heartBreakBean.setImg_1(((VoiceRoomPageCategorySubBean) voiceRoomPageCategoryBean.getSub().get(i)).getImg_1());
                heartBreakBean.setImg_2(((VoiceRoomPageCategorySubBean) voiceRoomPageCategoryBean.getSub().get(i)).getImg_2());

                heartBreakBeanList.add(heartBreakBean);
            }
        }
    }

    @Override
    public void bindView(int position, VoiceRoomPageCategoryBean data) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnClickListener().onClick();
            }
        });

        // The list must be rebuilt before startSchedule checks its size. A timer left from an
        // earlier bind keeps running and later flips read the rebuilt list; mPosition is not
        // reset.
        voiceRoomPageCategoryBean = data;
        initHearBreakBean();
        startSchedule();
    }


    public void startSchedule() {
        if (scheduledFuture == null) {
            // Fewer than four entries cannot fill one group, so no timer is started and the views
            // keep their layout content.
            if (heartBreakBeanList.size() >= 4) {
                if (scheduledExecutorService.isShutdown()) {
                    scheduledExecutorService = Executors.newScheduledThreadPool(2);
                }
                // First run after 1000 ms, then every 3000 ms. One cycle takes 500 ms shake, 600
                // ms out and 600 ms back, 1700 ms in all, so it ends before the next begins. The
                // task runs on a pool thread and posts to the UI thread; the item view's context
                // must be an Activity or the cast throws.
                scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(
                        new Runnable() {
                            @Override
                            public void run() {
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAnimation();
                                    }
                                });
                            }
                        }, 1000, 3000, TimeUnit.MILLISECONDS);
            }
        }
    }


    /**
     * Entry 4k gives the left name and the front images of both left slots, entry 4k+1 the back
     * images, so the name comes from the first entry whichever face the swap leaves visible. If
     * either entry is null this side keeps its old content.
     */
    private void setLeftHeadImage(HeartBreakBean heartBreakBean, HeartBreakBean heartBreakBeanHou) {
        if (heartBreakBean != null && heartBreakBeanHou != null) {
            tvLeftName.setText(heartBreakBean.getGame());
            ivLeftHead1.setImageWithUrl(heartBreakBean.getImg_1(), R.drawable.mine_head_bg);
            ivLeftHead2.setImageWithUrl(heartBreakBean.getImg_2(), R.drawable.mine_head_bg);

            ivLeftHeadHou1.setImageWithUrl(heartBreakBeanHou.getImg_1(), R.drawable.mine_head_bg);
            ivLeftHeadHou2.setImageWithUrl(heartBreakBeanHou.getImg_2(), R.drawable.mine_head_bg);
        }
    }

    /**
     * Same as setLeftHeadImage for the right side, fed entries 4k+2 and 4k+3.
     */
    private void setRightHeadImage(HeartBreakBean heartBreakBean, HeartBreakBean heartBreakBeanHou) {
        if (heartBreakBean != null && heartBreakBeanHou != null) {
            tvRightName.setText(heartBreakBean.getGame());

            ivRightHead1.setImageWithUrl(heartBreakBean.getImg_1(), R.drawable.mine_head_bg);


            ivRightHead2.setImageWithUrl(heartBreakBean.getImg_2(), R.drawable.mine_head_bg);


            ivRightHeadHou1.setImageWithUrl(heartBreakBeanHou.getImg_1(), R.drawable.mine_head_bg);


            ivRightHeadHou2.setImageWithUrl(heartBreakBeanHou.getImg_2(), R.drawable.mine_head_bg);

        }
    }

    /**
     * Shake phase: both containers "one" move 20 px right and back and both containers "two" move
     * 20 px left and back, together over 500 ms. The flip-out only starts when this set ends.
     */
    private void startAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorLeftOne = ObjectAnimator.ofFloat(viewLeftOne, View.TRANSLATION_X, 0, 20, 0);
        animatorLeftOne.setDuration(500);
        ObjectAnimator animatorLeftTwo = ObjectAnimator.ofFloat(viewLeftTwo, View.TRANSLATION_X, 0, -20, 0);
        animatorLeftTwo.setDuration(500);
        ObjectAnimator animatorRightOne = ObjectAnimator.ofFloat(viewRightOne, View.TRANSLATION_X, 0, 20, 0);
        animatorRightOne.setDuration(500);
        ObjectAnimator animatorRightTwo = ObjectAnimator.ofFloat(viewRightTwo, View.TRANSLATION_X, 0, -20, 0);
        animatorRightTwo.setDuration(500);

        animatorSet.playTogether(animatorLeftOne, animatorLeftTwo, animatorRightOne, animatorRightTwo);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Flip-out: the names shrink to zero over the same 600 ms that every container
                // turns from 0 to -90 degrees, so both reach the midpoint together. Only these
                // rotations pass valueFlag false and so get a DisplayNextView.
                AnimatorSet animatorSetTvName = new AnimatorSet();
                ObjectAnimator objectAnimatorLeftY = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_Y, 1F, 0F);
                objectAnimatorLeftY.setDuration(600);
                ObjectAnimator objectAnimatorLeftX = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_X, 1F, 0F);
                objectAnimatorLeftX.setDuration(600);

                ObjectAnimator objectAnimatorRightY = ObjectAnimator.ofFloat(tvRightName, View.SCALE_Y, 1F, 0F);
                objectAnimatorRightY.setDuration(600);
                ObjectAnimator objectAnimatorRightX = ObjectAnimator.ofFloat(tvRightName, View.SCALE_X, 1F, 0F);
                objectAnimatorRightX.setDuration(600);

                animatorSetTvName.playTogether(objectAnimatorLeftX, objectAnimatorLeftY, objectAnimatorRightX, objectAnimatorRightY);
                animatorSetTvName.start();

                applyRotation(viewLeftOne, 0, -90, false, ivLeftHead1, ivLeftHeadHou1, false);
                applyRotation(viewLeftTwo, 0, -90, false, ivLeftHead2, ivLeftHeadHou2, false);
                applyRotation(viewRightOne, 0, -90, false, ivRightHead1, ivRightHeadHou1, false);
                applyRotation(viewRightTwo, 0, -90, false, ivRightHead2, ivRightHeadHou2, false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * The pivot is the view's current centre: a container 100 px wide turns around x = 50, and one
     * not yet laid out has width 0 and turns around its edge. fillAfter keeps the end angle,
     * holding the container edge-on at -90 until the return rotation replaces it.
     */
    private void applyRotation(View view, float start, float end, boolean reverse, View front, View back, boolean valueFlag) {
        float centerX = view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;

        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 0f, reverse);
        rotation.setDuration(600);
        rotation.setFillAfter(true);

        // valueFlag true marks the return half: it decelerates and has no listener, so the cycle
        // stops there. False marks the outgoing half: it accelerates and carries the listener that
        // swaps faces.
        if (valueFlag) {
            rotation.setInterpolator(new DecelerateInterpolator());
        } else {
            rotation.setInterpolator(new AccelerateInterpolator());

            //设置动画监听器
            rotation.setAnimationListener(new DisplayNextView(front, back));
        }

        view.startAnimation(rotation);
    }

    /**
     * cancel(true) may interrupt a running task. Nulling the future lets startSchedule schedule
     * again, and because the pool is shut down startSchedule then makes a new one. Animations
     * already started keep running.
     */
    public void cancelAnimation() {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
        scheduledExecutorService.shutdown();
    }

    /**
     * One instance per container per cycle; front and back are that container's two images, and
     * the instance for ivLeftHead1 also advances the data.
     */
    class DisplayNextView implements Animation.AnimationListener {
        View front;
        View back;

        public DisplayNextView(View front, View back) {
            this.front = front;
            this.back = back;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // This runs once for each of the four flipped views, so only the run for the first
            // left view reads a group and advances mPosition. Once the list cannot fill group
            // mPosition, the count wraps to group 1. With 10
            // entries, group 3 would need 12, so it wraps and entries 8 and 9 are never shown.
            boolean updateGroup = front == ivLeftHead1 && heartBreakBeanList.size() >= 4;
            // With 8 entries the first flip reads 0 to 3 and sets mPosition to 2, the second reads
            // 4 to 7 and sets 3, and the third finds 8 < 12 and takes the branch below.
            if (updateGroup && heartBreakBeanList.size() >= mPosition * 4) {
                HeartBreakBean heartBreakBeanLeftOne = heartBreakBeanList.get((mPosition - 1) * 4);
                HeartBreakBean heartBreakBeanLeftOneHou = heartBreakBeanList.get(((mPosition - 1) * 4) + 1);
                setLeftHeadImage(heartBreakBeanLeftOne, heartBreakBeanLeftOneHou);

                HeartBreakBean heartBreakBeanRightOne = heartBreakBeanList.get(((mPosition - 1) * 4) + 2);
                HeartBreakBean heartBreakBeanRightTwo = heartBreakBeanList.get(((mPosition - 1) * 4) + 3);
                setRightHeadImage(heartBreakBeanRightOne, heartBreakBeanRightTwo);
                mPosition++;
            } else if (updateGroup) {
                // Reading indices 0 to 3 is safe because updateGroup requires at least four
                // entries.
                mPosition = 1;
                HeartBreakBean heartBreakBeanLeftOne = heartBreakBeanList.get((mPosition - 1) * 4);
                HeartBreakBean heartBreakBeanLeftOneHou = heartBreakBeanList.get(((mPosition - 1) * 4) + 1);
                setLeftHeadImage(heartBreakBeanLeftOne, heartBreakBeanLeftOneHou);

                HeartBreakBean heartBreakBeanRightOne = heartBreakBeanList.get(((mPosition - 1) * 4) + 2);
                HeartBreakBean heartBreakBeanRightTwo = heartBreakBeanList.get(((mPosition - 1) * 4) + 3);
                setRightHeadImage(heartBreakBeanRightOne, heartBreakBeanRightTwo);
                mPosition++;
            }
            // The swap happens while the container is edge-on at -90, so the change of face is not
            // seen; successive cycles alternate which face shows.
            if (front.getVisibility() == View.VISIBLE) {
                front.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
            } else {
                front.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
            }

            //组合动画
            AnimatorSet animatorSetTvName = new AnimatorSet();
            ObjectAnimator objectAnimatorLeftY = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_Y, 0F, 1F);
            objectAnimatorLeftY.setDuration(600);
            ObjectAnimator objectAnimatorLeftX = ObjectAnimator.ofFloat(tvLeftName, View.SCALE_X, 0F, 1F);
            objectAnimatorLeftX.setDuration(600);

            ObjectAnimator objectAnimatorRightY = ObjectAnimator.ofFloat(tvRightName, View.SCALE_Y, 0F, 1F);
            objectAnimatorRightY.setDuration(600);
            ObjectAnimator objectAnimatorRightX = ObjectAnimator.ofFloat(tvRightName, View.SCALE_X, 0F, 1F);
            objectAnimatorRightX.setDuration(600);

            animatorSetTvName.playTogether(objectAnimatorLeftX, objectAnimatorLeftY, objectAnimatorRightX, objectAnimatorRightY);
            animatorSetTvName.start();

            // Each of the four listeners runs this block, so the name regrow and all four return
            // rotations start once per listener. Starting an animation on a view replaces the one
            // it runs, and the 90 to 0 turn brings each container back face-on.
            applyRotation(viewLeftOne, 90, 0, false, ivLeftHead1, ivLeftHeadHou1, true);
            applyRotation(viewLeftTwo, 90, 0, false, ivLeftHead2, ivLeftHeadHou2, true);
            applyRotation(viewRightOne, 90, 0, false, ivRightHead1, ivRightHeadHou1, true);
            applyRotation(viewRightTwo, 90, 0, false, ivRightHead2, ivRightHeadHou2, true);
        }


        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }
}

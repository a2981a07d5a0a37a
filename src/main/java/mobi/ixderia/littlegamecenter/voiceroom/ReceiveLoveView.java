/*
 * Plays a heart-sending animation for one SendLoveBean at a time and queues any bean that arrives
 * meanwhile. sendLove starts setLoveData directly when isSend is false, and otherwise appends the
 * bean to sendList. setLoveData shows the two avatars and fades the view in over 300 ms. Then
 * initLove runs a scheduled task that, on the UI thread, loads one combo gift and adds one heart
 * per tick until loveNum hearts are shown. Two seconds later a one-second fade-out clears isSend
 * and plays the head of sendList, or hides the view when the queue is empty. Hiding with GONE or
 * detaching cancels the ticks and shuts down the executor.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.PopularityPopouWindow;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.view.ComboTextView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.PeriscopeLayout;
import mobi.ixderia.littlegamecenter.voiceroom.model.LoveModel;
import mobi.ixderia.littlegamecenter.voiceroom.model.SendLoveBean;

public class ReceiveLoveView extends LinearLayout {

    private ComboTextView ctv;
    private NetworkImageView nivLeft;
    private NetworkImageView nivRight;
    private PeriscopeLayout perLove;

    /**
     * Hearts to show for the current bean, copied from getNum in setLoveData.
     */
    int loveNum = 1;
    /**
     * Ticks completed for the current bean; the ticker reads and changes it only on the UI thread.
     */
    int numFlag;
    int loveFlag;
    private ScheduledFuture<?> scheduledFutureNum;
    private ScheduledFuture<?> scheduledFuture;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Used for runOnUiThread and for the avatar popups, which cast it to BaseAppActivity.
     */
    private Activity activity;
    private int giftScene;
    String mRoomId;
    String avatarLeft, avatarRight;
    /**
     * Pending beans in arrival order; the head is played when the current fade-out ends.
     */
    public List<SendLoveBean> sendList = new ArrayList<>();
    /**
     * True from setLoveData until the fade-out ends; while it is true, sendLove queues instead of
     * playing.
     */
    boolean isSend;

    public ReceiveLoveView(Context context) {
        this(context, null);
    }

    public ReceiveLoveView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ReceiveLoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // inflate attaches the layout to this view and returns it, so the lookups search this
        // view's children.
        View view = inflate(context, R.layout.view_receive_love, this);
        ctv = (ComboTextView) view.findViewById(R.id.ctv);
        nivLeft = (NetworkImageView) view.findViewById(R.id.niv_left);
        nivRight = (NetworkImageView) view.findViewById(R.id.niv_right);
        perLove = (PeriscopeLayout) view.findViewById(R.id.per_love);
    }

    /**
     * Activity, scene and room id are stored even when the bean is only queued, and the fade-out
     * passes these latest values on to the next queued bean.
     */
    public void sendLove(Activity activity, SendLoveBean bean, int giftScene, String mRoomId) {
        this.giftScene = giftScene;
        this.mRoomId = mRoomId;
        this.activity = activity;
        // queue while another animation is still running
        if (isSend) {
            sendList.add(bean);
        } else {
            setLoveData(bean, giftScene, mRoomId);
        }


    }


    public void setLoveData(SendLoveBean bean, int giftScene, String mRoomId) {
        isSend = true;
        // Example: a bean with num 3 gets hearts at 800, 1200 and 1600 ms after the fade-in ends.
        // The tick at 2000 ms finds numFlag 3 greater than 2 and stops. A num of 0 stops at the
        // first tick with no hearts.
        loveNum = bean.getNum();

        avatarLeft = bean.getAvatarLeft();
        avatarRight = bean.getAvatarRight();
        nivLeft.setImageWithUrl(avatarLeft);
        nivRight.setImageWithUrl(avatarRight);
        nivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                PopularityPopouWindow windows = new PopularityPopouWindow((BaseAppActivity) activity, "" + bean.getUidLeft());

                windows.setGiftScene(giftScene);
                // The room id must parse as a decimal int, or this click throws
                // NumberFormatException.
                windows.setRoomId(Integer.parseInt(mRoomId));
                windows.showPopouWindow(activity.getWindow().getDecorView());
            }
        });
        nivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PopularityPopouWindow windows = new PopularityPopouWindow((BaseAppActivity) activity, "" + bean.getUidRight());

                windows.setGiftScene(giftScene);
                windows.setRoomId(Integer.parseInt(mRoomId));
                windows.showPopouWindow(activity.getWindow().getDecorView());
            }
        });

        // When the combo text reports it is dismissed, reStartAnimation hides it and resets its
        // show status.
        ctv.setGiftAnimationListener(new ComboTextView.LeftGiftAnimationStatusListener() {
            @Override
            public void dismiss(ComboTextView giftView, int status) {
                reStartAnimation();
            }
        });
        Animator visibleAnimator = getVisibleAnimator();
        visibleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is set only once the fade-in ends, and this is also where the heart
                // ticks begin.
                setVisibility(VISIBLE);
                initLove();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        visibleAnimator.start();
        // Removes the bean if it came from the queue head; a bean played directly is not in the
        // list, so nothing is removed.
        sendList.remove(bean);

    }


    private void initLove() {
        LogUtils.e("loveNum" + loveNum);
        numFlag = 0;
        // Each run gets a fresh two-thread pool, and any previous pool and its ticker are shut
        // down first so the old ticker stops scheduling.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = Executors.newScheduledThreadPool(2);
        if (scheduledFutureNum != null) {
            scheduledFutureNum.cancel(true);
        }
        scheduledFutureNum = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                // The scheduler thread only posts; numFlag, ctv and perLove are touched on the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("loveNum++++++++sscheduledFutureNum");
                        // all hearts shown: stop ticking and fade out after a pause
                        if (numFlag > loveNum - 1) {
                            scheduledFutureNum.cancel(true);

                            // postDelayed runs on the UI thread after a 2000 ms pause, then starts
                            // the fade-out.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getDismissAnimator().start();
                                }
                            }, 2000);
                            return;
                        }
                        LoveModel giftBean = new LoveModel();
                        giftBean.setNum(1);
                        giftBean.setId(2);
                        if (ctv != null) {
                            ctv.loadGift(giftBean);
                        }
                        if (perLove != null) {
                            perLove.addHeart(1);
                        }
                        numFlag++;
                    }
                });
            }
        }, 800, 400, TimeUnit.MILLISECONDS);


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAnim();
    }

    /**
     * Only GONE releases the ticker; VISIBLE and INVISIBLE pass straight through.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            releaseAnim();
        }
        super.setVisibility(visibility);
    }

    /**
     * Null checks make repeated calls harmless, and the executor is nulled so initLove builds a
     * new one.
     */
    public void releaseAnim() {
        numFlag = 0;
        loveFlag = 0;
        if (scheduledFutureNum != null) {
            scheduledFutureNum.cancel(true);
        }
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }


    }

    private void reStartAnimation() {
        ctv.setCurrentShowStatus(false);
        ctv.setVisibility(GONE);
    }

    private Animator getDismissAnimator() {

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        animator.setDuration(1000);
        animator.setTarget(this);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isSend is cleared first so the sendLove call below plays the queued bean instead
                // of queuing it again.
                isSend = false;
                // play the next queued item, if any
                if (sendList.size() > 0) {
                    sendLove(activity, sendList.get(0), giftScene, mRoomId);
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    private Animator getVisibleAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        animator.setDuration(300);
        animator.setTarget(this);
        return animator;
    }
}

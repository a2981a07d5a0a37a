/*
 * Scrolls bullet-comment items horizontally across the screen in a fixed number of rows. Each
 * createDanmu call measures the item and picks a random row, re-rolling while the newest item in
 * that row has not fully entered the screen. It stacks the item by row through its top margin,
 * animates it across by the screen width plus the item width plus 80 px, then removes it.
 * mRowPosList and mChildView record the row and view of each item for needResetRow. startSendDanmu
 * feeds items from a list on a timer, hopping to the UI thread for each one, and stopSendDanmu
 * ends that feed.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.BulletScreenBean;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;

public class DanMuView extends RelativeLayout {
    private int mScreenWidth;
    /**
     * Number of rows items are spread over; row indices run from 0 to mRowNum - 1.
     */
    private int mRowNum = 4;
    /**
     * Time in milliseconds each item takes to cross the screen.
     */
    private long mDuration = 8000;
    /**
     * Value applied to the background alpha of text items and to the view alpha of inflated items.
     */
    private int mAlpha = 180;

    public final static int FROM_RIGHT_TO_LEFT = 2;
    public final static int FROM_LEFT_TO_RIGHT = 1;

    private Context mContext;
    private List<View> mChildView;
    /**
     * Row index of each created item, in creation order. Raw list of boxed ints, read back with an
     * int cast in needResetRow.
     */
    private LinkedList mRowPosList;
    private Handler mHandler;
    private int mDirection = FROM_RIGHT_TO_LEFT;
    /**
     * Created on the first startSendDanmu and set back to null by stopSendDanmu.
     */
    public ScheduledExecutorService scheduledExecutorService;

    public DanMuView(Context context) {
        super(context);
        init(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Screen width is read once; start positions, travel distance and the row check all depend
        // on it.
        mScreenWidth = ScreenUtils.getScreenWidth();
        mChildView = new ArrayList<>();
        mRowPosList = new LinkedList();
        mContext = context;
        mHandler = new Handler();
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setRowNum(int rowNum) {
        mRowNum = rowNum;
    }

    public void setBackgroundAlpha(int alpha) {
        mAlpha = alpha;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // After the normal RelativeLayout pass, moves each non-ImageView child to its off-screen
        // start position. ImageView children keep their RelativeLayout placement.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof ImageView) {
                continue;
            }
            layoutChild(childView);
        }
    }

    private void layoutChild(View childView) {
        /**
         * 获取子view的坐标
         */
        RelativeLayout.LayoutParams lp = (LayoutParams) childView.getLayoutParams();

        // Children with a positive left margin keep their normal position. Others sit just past
        // the edge they enter from, at their row's top margin, and the animation's translation is
        // added on top of this base.
        if (lp.leftMargin <= 0) {
            if (mDirection == FROM_RIGHT_TO_LEFT) {
                childView.layout(mScreenWidth, lp.topMargin, mScreenWidth + childView.getMeasuredWidth(), lp.topMargin + childView.getMeasuredHeight());
            } else if (mDirection == FROM_LEFT_TO_RIGHT) {
                childView.layout(-childView.getMeasuredWidth(), lp.topMargin, 0, lp.topMargin + childView.getMeasuredHeight());
            }
        }
    }

    public void createDanmu(String text) {
        final TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.drawable.bg_danmu);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffffffff);
        textView.setText(text);
        // UNSPECIFIED specs measure the item at its natural size, which row spacing and travel
        // distance need before layout.
        int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(width, height);
        int measuredHeight = textView.getMeasuredHeight();
        int measuredWidth = textView.getMeasuredWidth();
        // Example with mRowNum 4: nextInt gives 57, and 57 % 4 = 1, so row 1.
        int randomRow = new Random().nextInt(100) % mRowNum;
        while (needResetRow(randomRow)) {
            randomRow = new Random().nextInt(100) % mRowNum;
        }
        // mRowPosList and mChildView are appended in step, so entry i of each describes the same
        // item. needResetRow depends on this. Text items keep their entries in both lists after
        // removeView.
        mRowPosList.add(randomRow);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rows stack downward from 80 dp. At a density where 1 dp is 3 px, an item 60 px tall in
        // row 2 gets 2 * (60 + 30) + 240 = 420 px.
        layoutParams.topMargin = randomRow * (measuredHeight + DensityUtil.dp2px(10f)) + DensityUtil.dp2px(80f);

        textView.setLayoutParams(layoutParams);
        textView.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(2), DensityUtil.dp2px(15), DensityUtil.dp2px(2));
        textView.getBackground().setAlpha(mAlpha);
        addView(textView);

        ViewPropertyAnimator animate = null;
        if (mDirection == FROM_RIGHT_TO_LEFT) {
            // Travel covers the screen, the item's own width and 80 px more, so the item ends
            // fully past the far edge.
            animate = textView.animate().translationXBy(-(mScreenWidth + measuredWidth + 80));
        } else if (mDirection == FROM_LEFT_TO_RIGHT) {
            animate = textView.animate().translationXBy((mScreenWidth + measuredWidth + 80));
        }
        animate.setDuration(mDuration);
        animate.setInterpolator(new LinearInterpolator());
        animate.start();
        animate.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the view is removed; its entries in mChildView and mRowPosList remain.
                removeView(textView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mChildView.add(textView);
    }

    /**
     * Position in the bullet list of the next item startSendDanmu shows; it wraps to 0 past the
     * end.
     */
    int index;

    public void createDanmu(final View danMuView) {
        int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (danMuView == null) {
            return;
        }
        danMuView.measure(width, height);
        int measuredHeight = danMuView.getMeasuredHeight();
        int measuredWidth = danMuView.getMeasuredWidth();
        int randomRow = new Random().nextInt(100) % mRowNum;
        // Stops re-rolling once allRowsBusy reports every row in use, then keeps the last row
        // drawn, so items may overlap.
        while (needResetRow(randomRow) && !allRowsBusy()) {
            randomRow = new Random().nextInt(100) % mRowNum;
        }
        mRowPosList.add(randomRow);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Same stacking as text items, but starting 109 dp down.
        layoutParams.topMargin = randomRow * (measuredHeight + DensityUtil.dp2px(10f)) + DensityUtil.dp2px(109);
        danMuView.setLayoutParams(layoutParams);
        danMuView.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(2), DensityUtil.dp2px(15), DensityUtil.dp2px(2));
        danMuView.setAlpha(mAlpha);
        addView(danMuView);

        ViewPropertyAnimator animate = null;
        if (mDirection == FROM_RIGHT_TO_LEFT) {
            animate = danMuView.animate().translationXBy(-(mScreenWidth + measuredWidth + 80));
        } else if (mDirection == FROM_LEFT_TO_RIGHT) {
            animate = danMuView.animate().translationXBy((mScreenWidth + measuredWidth + 80));
        }
        animate.setDuration(mDuration);
        animate.setInterpolator(new LinearInterpolator());
        animate.start();
        animate.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(danMuView);
                // Removing the same index from both lists keeps them aligned. If the view is not
                // found, pos is -1 and neither list changes.
                int pos = mChildView.indexOf(danMuView);
                if (pos >= 0) {
                    mChildView.remove(pos);
                    mRowPosList.remove(pos);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mChildView.add(danMuView);
    }

    /**
     * Each call schedules another repeating task that runs at once and then every 800 ms. A pool
     * is created and added to the caller's list only when none exists yet.
     */
    public void startSendDanmu(final ArrayList<ScheduledExecutorService> scheduledExecutorServices, final int position, final Activity context, final List<BulletScreenBean> bullet_screen) {

        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(4);
            scheduledExecutorServices.add(scheduledExecutorService);
        }
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Views may only be changed on the UI thread, so each tick posts its work to the
                // activity.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps to the start: with 3 bullets, index runs 0, 1, 2, then 3 > 2
                        // resets it to 0. An empty list also resets to 0, after which get(0)
                        // throws.
                        if (index > bullet_screen.size() - 1) {
                            index = 0;
                        }
                        View danmuView = LayoutInflater.from(context).inflate(R.layout.view_danmu_game, null);
                        TextView    tv_content = danmuView.findViewById(R.id.tv_content);
                        NetworkImageView   avatar = danmuView.findViewById(R.id.niv);
                        avatar.setImageWithUrl(bullet_screen.get(index).getAvatar(), R.drawable.head_logol);
                        tv_content.setText(bullet_screen.get(index).getText());
                        createDanmu(danmuView);
                        index++;
                        LogUtils.e(position + "runOnUiThread");
                    }
                });
            }

        }, 0, 800, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow stops the scheduled tasks; items already moving finish and remove themselves.
     * Clearing the field lets the next start create a fresh pool.
     */
    public void stopSendDanmu() {
        if (scheduledExecutorService == null) {
            return;
        }
        scheduledExecutorService.shutdownNow();
        scheduledExecutorService = null;
    }

    /**
     * Finds the newest item placed in randRow by scanning the row list from the end, then checks
     * the view at the same index.
     */
    public boolean needResetRow(int randRow) {
        int index = -1;
        for (int i = mRowPosList.size(); i > 0; i--) {
            if (randRow == (int) mRowPosList.get(i - 1)) {
                index = i - 1;
                break;
            }
        }
        if (index != -1) {
            View v = mChildView.get(index);
            // True while the item has not fully entered. For right-to-left movement on a 1080 px
            // screen, a 300 px item that has moved 200 px has getX() 880; 1080 - 880 = 200 < 300,
            // so the row is busy.
            if (mScreenWidth - v.getX() < v.getWidth()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every row's newest item is still entering. A row with no items yet counts as
     * free.
     */
    private boolean allRowsBusy() {
        for (int row = 0; row < mRowNum; row++) {
            if (!needResetRow(row)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.e("onViewonDetachedFromWindow");
    }
}

/*
 * A RecyclerView that watches vertical drags to report an upward pull made while the list already
 * sat at its bottom. onTouchEvent takes a reference point and the at-bottom state at the start of
 * each drag. It then measures how far the finger has risen since, and calls the registered
 * OnScroll once that rise passes a threshold. A pause between touch events starts a new reference,
 * and every action except ACTION_DOWN still reaches RecyclerView's own handling.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import mobi.ixderia.littlegamecenter.util.LogUtils;

public class GameRecycleView extends RecyclerView {
    public GameRecycleView(@NonNull Context context) {
        super(context);
    }

    public GameRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 上一次是否滑动到底部
     */
    boolean mAlreadScrollBottom = false;
    /**开始的点击坐标 */
    private int mDownX, mDownY;
    /**
     * 最大的判定滑动到底部的打底距离
     */
    private static final int MAX_UP_SCROLL = 100;
    /**
     * 没有连续性的标志
     */
    private static final int NOT_CONTINUOUS_FLAG = 100;
    /**
     * 控制第一次按下的点击事件
     */
    private boolean isFirstTime = true;
    /**
     * Wall-clock time of the previous touch event, kept only to detect a pause between events.
     */
    long clickTime;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Events more than 100 ms apart count as a new gesture: isFirstTime is re-armed, so the
        // next move takes a fresh reference point and a fresh at-bottom state.
        int limiterScrollFlag = NOT_CONTINUOUS_FLAG;

        if (System.currentTimeMillis() - clickTime > limiterScrollFlag) {
            isFirstTime = true;
        }
        clickTime = System.currentTimeMillis();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) e.getX();
                mDownY = (int) e.getY();
                LogUtils.i("GameRecycleView----" + "ACTION_DOWN" + " X:" + e.getX() + ", Y:" + e.getY() + ", 滑动到底部:" + !canScrollVertically(1) + ", 滑动到顶部:" + !canScrollVertically(-1) + ", mDownX:" + mDownX + ", mDownY:" + mDownY + ", 上次是否滑动到底部:" + mAlreadScrollBottom);
                // Returning true claims the gesture without passing the down event to
                // RecyclerView.
                return true;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.i("GameRecycleView----" + "ACTION_CANCEL" + " X:" + e.getX() + ", Y:" + e.getY() + ", 滑动到底部:" + !canScrollVertically(1) + ", 滑动到顶部:" + !canScrollVertically(-1));
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.i("GameRecycleView----" + "ACTION_UP" + " X:" + e.getX() + ", Y:" + e.getY() + ", 滑动到底部:" + !canScrollVertically(1) + ", 滑动到顶部:" + !canScrollVertically(-1));
//                当手指从屏幕抬起来的时候，记录当前是否滑动到底部
                mAlreadScrollBottom = !canScrollVertically(1);
                // Re-arms capture so the first move of the next drag takes fresh values.
                isFirstTime = true;
                break;
            case MotionEvent.ACTION_MOVE:

                // Fills the start point when nothing has set it yet; after the trigger clears only
                // mDownY, mDownX is usually non-zero, so this does not refill it.
                if (mDownX == 0 && mDownY == 0) {
                    mDownX = (int) e.getX();
                    mDownY = (int) e.getY();
                }

                // The first move of a drag replaces the down point with its own coordinates, so
                // the rise is measured from that move and not from ACTION_DOWN.
                if (isFirstTime) {
                    isFirstTime = false;
//                    当手指压到屏幕上的时候，记录当前是否滑动到底部
                    mAlreadScrollBottom = !canScrollVertically(1);
                    mDownX = (int) e.getX();
                    mDownY = (int) e.getY();
                }

                // Positive when the finger moved up: a reference at y=800 and a current y of 690
                // give 110.
                int mDX = (int) (mDownY - e.getY());
                LogUtils.i("GameRecycleView----" + "ACTION_MOVE" + " X:" + e.getX() + ", Y:" + e.getY() + ", 滑动到底部:" + !canScrollVertically(1) + ", 滑动到顶部:" + !canScrollVertically(-1) + ", Y_相差:" + mDX + ", mDownX:" + mDownX + ", mDownY:" + mDownY + ", 上次是否滑动到底部:" + mAlreadScrollBottom);

                // With 110 > 100 and the list at its bottom the listener fires. mDownY is then set
                // to 0, so the next move gives a negative difference such as 0 - 680. The listener
                // does not fire again until capture is re-armed by lifting or by a pause.
                if (mDX > MAX_UP_SCROLL && mAlreadScrollBottom) {
                    if (mOnScroll != null) {
                        mOnScroll.alreadBottom(true);
                    }
                    mDownY = 0;
                }

                break;
            default:
                LogUtils.i("GameRecycleView----" + "default" + " X:" + e.getX() + ", Y:" + e.getY() + ", 滑动到底部:" + !canScrollVertically(1) + ", 滑动到顶部:" + !canScrollVertically(-1));
        }
        // Moves, cancels, lifts and other actions all fall through here, so the list keeps
        // scrolling normally.
        return super.onTouchEvent(e);
    }

    public interface OnScroll {
        void alreadBottom(boolean b);
    }

    /**
     * The single listener; when it is null, rises are still measured but not reported.
     */
    private OnScroll mOnScroll;

    public OnScroll getOnScroll() {
        return mOnScroll;
    }

    public void setOnScroll(OnScroll onScroll) {
        mOnScroll = onScroll;
    }




}

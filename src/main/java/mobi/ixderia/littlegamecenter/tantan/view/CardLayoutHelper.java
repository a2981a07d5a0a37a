/*
 * A custom LayoutManager shows up to cardCount items from adapter position mCurrent on, stacked in
 * the centre, while an item touch listener turns drags on the top card into swipes. A State
 * machine orders the work: touches start only in IDLE, a drag moves to SWIPING, a release runs
 * BACK_ANIM or LEAVE_ANIM, and the end of each animation returns to IDLE. A leave raises mCurrent
 * and doBack lowers it, each followed by a relayout, and the listener hears state changes, drag
 * ratios and when few cards remain.
 */
package mobi.ixderia.littlegamecenter.tantan.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays a RecyclerView out as a stack of cards. The top card follows the finger and leaves to the
 * side past the swipe threshold; the cards are kept in the data source, so a left card can come
 * back.
 */
public class CardLayoutHelper<T> {

    /**
     * IDLE is the only state in which touches are intercepted and canNext or canBack can return
     * true.
     */
    public enum State {IDLE, SWIPING, BACK_ANIM, LEAVE_ANIM}

    /**
     * bind() is read for its size each time canNext or a finished leave asks, while layout counts
     * the adapter, so the list and the adapter must hold the same items.
     */
    public interface BindDataSource<T> {
        List<T> bind();
    }

    /**
     * Defaults are three laid-out cards, 300 ms animations, an 8 dp inset per level, 15 degrees of
     * tilt at a full-width drag, no vertical step, and a cut at 30% of the RecyclerView's width.
     * Setters return the Config for chaining.
     */
    public static class Config {
        int cardCount = 3;
        int duration = 300;
        int offset = 8;
        float maxRotation = 15;
        int yOffsetStep;
        float swipeThreshold = 0.3f;

        public Config setCardCount(int cardCount) {
            this.cardCount = cardCount;
            return this;
        }

        public Config setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /** dp each deeper card is narrower on each side */
        public Config setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Config setMaxRotation(float maxRotation) {
            this.maxRotation = maxRotation;
            return this;
        }

        /** px each deeper card is moved along y */
        public Config setyOffsetStep(int yOffsetStep) {
            this.yOffsetStep = yOffsetStep;
            return this;
        }

        public Config setSwipeThreshold(float swipeThreshold) {
            this.swipeThreshold = swipeThreshold;
            return this;
        }
    }

    private RecyclerView mRecyclerView;
    private BindDataSource<T> mDataSource;
    private Config mConfig = new Config();
    private OnCardLayoutListener mListener;
    private State mState = State.IDLE;
    /**
     * Adapter position of the top card; every position below it has already left the stack.
     */
    private int mCurrent;
    /**
     * Set by doBack and cleared by the next layout, which uses it to fly the returning card in
     * from the left.
     */
    private boolean mBackPending;
    /**
     * Where the current gesture started, recorded on ACTION_DOWN; every later offset is measured
     * from this point.
     */
    private float mDownX, mDownY;

    /**
     * Replaces the RecyclerView's layout manager and adds the touch handling; until this runs,
     * topView finds nothing and requestLayout does nothing.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setLayoutManager(new CardLayoutManager());
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // While an animation or drag runs, or nothing is laid out, events pass through to
                // the children untouched.
                if (mState != State.IDLE || topView() == null) {
                    return false;
                }
                // DOWN is not intercepted, so taps still reach the card's own views, but its
                // position is kept as the gesture start.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDownX = e.getX();
                    mDownY = e.getY();
                    return false;
                }
                // Intercepts once the finger has moved farther than the touch slop in any
                // direction; from then on RecyclerView sends this gesture to onTouchEvent.
                return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.hypot(e.getX() - mDownX, e.getY() - mDownY)
                        > ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                View top = topView();
                if (top == null) {
                    return;
                }
                float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        setState(State.SWIPING);
                        drag(top, dx, dy);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Example: a width of 1000 and threshold 0.3 put the cut at 300 px, so a
                        // release at dx 320 leaves to the right and one at -200 springs back.
                        if (Math.abs(dx) > rv.getWidth() * mConfig.swipeThreshold) {
                            leave(top, dx > 0);
                        } else {
                            setState(State.BACK_ANIM);
                            // Only translation and rotation need animating back, since the top
                            // card's scale stays 1; the relayout below puts deeper cards back at
                            // whole levels.
                            animate(top, 0, 0, 0, null);
                            requestLayout();
                        }
                        break;
                }
            }
        });
    }

    public void bindDataSource(BindDataSource<T> dataSource) {
        mDataSource = dataSource;
    }

    /**
     * The relayout applies a new cardCount, offset and yOffsetStep at once; a new duration takes
     * effect with the next animation.
     */
    public void setConfig(Config config) {
        mConfig = config;
        requestLayout();
    }

    public void setOnCardLayoutListener(OnCardLayoutListener listener) {
        mListener = listener;
    }

    /**
     * Compares against the bound list, not the adapter, and is false while any drag or animation
     * runs.
     */
    public boolean canNext() {
        return mState == State.IDLE && mDataSource != null && mCurrent < mDataSource.bind().size();
    }

    public boolean canBack() {
        return mState == State.IDLE && mCurrent > 0;
    }

    /**
     * Runs whatever the state and does nothing when no top card is laid out; canNext tells whether
     * a leave is possible now.
     */
    public void doLeftNext() {
        leave(topView(), false);
    }

    public void doRightNext() {
        leave(topView(), true);
    }

    /**
     * Steps back without bounds or state checks, so canBack should be true first. The next layout
     * puts the card at the new mCurrent in front and flies it in from the left, whichever side it
     * left by.
     */
    public void doBack() {
        mCurrent--;
        mBackPending = true;
        setState(State.BACK_ANIM);
        requestLayout();
    }

    /**
     * Null until the RecyclerView is attached and has laid out the holder at mCurrent, e.g. once
     * every card has left.
     */
    private View topView() {
        RecyclerView.ViewHolder holder = mRecyclerView == null ? null : mRecyclerView.findViewHolderForAdapterPosition(mCurrent);
        return holder == null ? null : holder.itemView;
    }

    private void requestLayout() {
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    /**
     * Notifies only on a real change, so a run of ACTION_MOVE events reports SWIPING once.
     */
    private void setState(State state) {
        if (mState != state) {
            mState = state;
            if (mListener != null) {
                mListener.onStateChanged(state);
            }
        }
    }

    /**
     * The top card follows the finger and tilts by maxRotation times dx over width, e.g. 15 × 500
     * / 1000 = 7.5 degrees. progress rises from 0 to 1 as dx nears the cut, and each deeper card
     * is placed that much higher: with a 300 px cut, dx 150 gives 0.5, so level 1 sits at 0.5 and
     * level 2 at 1.5. A width of at least 1 avoids dividing by zero before layout.
     */
    private void drag(View top, float dx, float dy) {
        int width = Math.max(1, mRecyclerView.getWidth());
        top.setTranslationX(dx);
        top.setTranslationY(dy);
        top.setRotation(mConfig.maxRotation * dx / width);
        float progress = Math.min(1f, Math.abs(dx) / (width * mConfig.swipeThreshold));
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int level = mRecyclerView.getChildAdapterPosition(child) - mCurrent;
            if (level > 0) {
                place(child, level - progress);
            }
        }
        if (mListener != null) {
            // Reports the drag as fractions of width and height, e.g. dx 250 on a 1000 px width
            // gives 0.25.
            mListener.onSwipe(dx / width, dy / Math.max(1, mRecyclerView.getHeight()));
        }
    }

    private void leave(View top, final boolean right) {
        if (top == null) {
            return;
        }
        setState(State.LEAVE_ANIM);
        // 1.5 widths moves a centred card no wider than the RecyclerView wholly past its edge; the
        // current y is kept so the card leaves along the drag line.
        float x = (right ? 1.5f : -1.5f) * mRecyclerView.getWidth();
        animate(top, x, top.getTranslationY(), right ? mConfig.maxRotation : -mConfig.maxRotation, new Runnable() {
            @Override
            public void run() {
                // Runs when the animation ends, before the state returns to IDLE; the relayout
                // then drops the left card and brings in the next one.
                mCurrent++;
                requestLayout();
                // Example: with 10 items and cardCount 3 this fires once mCurrent reaches 7, and
                // again after every later leave, since the test is <= rather than ==.
                if (mListener != null && mDataSource != null && mDataSource.bind().size() - mCurrent <= mConfig.cardCount) {
                    mListener.onAdapterAboutToEmpty();
                }
            }
        });
    }

    /**
     * The end runnable runs before the state is set back to IDLE, so a listener called from it
     * still sees the animating state; setListener replaces any listener earlier set on this view's
     * animator.
     */
    private void animate(View view, float x, float y, float rotation, final Runnable end) {
        view.animate().translationX(x).translationY(y).rotation(rotation).setDuration(mConfig.duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (end != null) {
                            end.run();
                        }
                        setState(State.IDLE);
                    }
                }).start();
    }

    /**
     * Shrinks the card by offset dp per level on each side: if dp2px gives 24 px and the card is
     * 1000 px wide, level 1 scales to 1 - 48/1000 = 0.952 and level 2 to 0.904. Clearing
     * translation x and rotation also resets a recycled view that had left the stack.
     */
    private void place(View card, float level) {
        float scale = 1f - 2f * level * Utils.dp2px(mConfig.offset) / Math.max(1, card.getWidth());
        card.setScaleX(scale);
        card.setScaleY(scale);
        card.setTranslationY(level * mConfig.yOffsetStep);
        card.setTranslationX(0);
        card.setRotation(0);
    }

    /**
     * Lays out only positions mCurrent up to mCurrent + cardCount - 1, so views that have left are
     * scrapped on the next pass.
     */
    private class CardLayoutManager extends RecyclerView.LayoutManager {

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            detachAndScrapAttachedViews(recycler);
            // Example: mCurrent 8, cardCount 3 and 10 items give end 10, so positions 9 and 8 are
            // laid out.
            int end = Math.min(mCurrent + mConfig.cardCount, getItemCount());
            // Adding from the deepest card upward makes the top card the last child, so it is
            // drawn above the rest.
            for (int i = end - 1; i >= mCurrent; i--) {
                View card = recycler.getViewForPosition(i);
                addView(card);
                measureChildWithMargins(card, 0, 0);
                int w = getDecoratedMeasuredWidth(card), h = getDecoratedMeasuredHeight(card);
                int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
                layoutDecoratedWithMargins(card, left, top, left + w, top + h);
                // The top card is placed only when idle or returning, so a relayout during a drag
                // or animation keeps its current translation and rotation.
                if (i > mCurrent || mState == State.IDLE || mBackPending) {
                    place(card, i - mCurrent);
                }
                if (i == mCurrent && mBackPending) {
                    mBackPending = false;
                    // Starts the returning card one and a half widths to the left, then animates
                    // it home; the animation's end sets the state back to IDLE.
                    card.setTranslationX(-1.5f * getWidth());
                    animate(card, 0, 0, 0, null);
                }
            }
        }
    }
}

/*
 * Lays out items by a single horizontal pixel offset, mOffset, where position p is centred when
 * mOffset equals p * step(). Scrolling clamps and stores the offset, then fill rebuilds the
 * visible children around the centre index. Layout first measures item 0 once to fix the step and
 * applies any pending scrollToPosition. When the RecyclerView goes idle, onScrollStateChanged
 * either smooth-scrolls to the nearest position or, once aligned, reports it.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal carousel: the item at the centre is full size and drawn on top, its neighbours
 * shrink with distance and stack behind it. When scrolling stops the nearest item is snapped to
 * the centre and reported as selected.
 */
public class StackLayoutManager extends RecyclerView.LayoutManager {

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    private final int mSpace;
    /**
     * Scroll distance in pixels from item 0 being centred; kept in 0..(count - 1) * step().
     */
    private long mOffset;
    /**
     * Taken from item 0 only, so every item is treated as this wide; it stays 0 until the first
     * layout.
     */
    private int mItemWidth;
    /**
     * Target of scrollToPosition, applied and cleared by the next layout.
     */
    private int mPendingPosition = RecyclerView.NO_POSITION;
    private RecyclerView mRecyclerView;
    private OnSelectedListener mListener;

    /**
     * @param space gap between neighbouring items, in dp
     */
    public StackLayoutManager(Context context, int space) {
        mSpace = (int) (space * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept for the smooth snap in onScrollStateChanged.
        mRecyclerView = view;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingPosition = position;
        requestLayout();
    }

    private int step() {
        return mItemWidth + mSpace;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (mItemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            mItemWidth = getDecoratedMeasuredWidth(first);
            recycler.recycleView(first);
        }
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mOffset = (long) mPendingPosition * step();
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        // Pulls the offset back if the item count shrank, e.g. to 4 * step() for five items.
        mOffset = Math.min(mOffset, (long) (state.getItemCount() - 1) * step());
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        long max = (long) (state.getItemCount() - 1) * step();
        // With five items and a step of 300, max is 1200: offset 1100 plus dx 300 stops at 1200.
        long target = Math.max(0, Math.min(max, mOffset + dx));
        // Returning less than dx at an end tells RecyclerView the edge was reached.
        int consumed = (int) (target - mOffset);
        mOffset = target;
        fill(recycler, state);
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every child is scrapped and re-added on each pass, so their order and positions always
        // follow the current offset.
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        // A zero step would divide by zero below.
        if (count == 0 || step() == 0) {
            return;
        }
        int centerX = getWidth() / 2;
        int center = (int) (mOffset / step());
        // Neighbours per side are half the width over the step plus two, e.g. 540 / 300 + 2 = 3.
        int side = centerX / step() + 2;
        // Farthest first, so nearer items are drawn over them.
        for (int d = side; d >= 0; d--) {
            layoutAt(recycler, center - d, centerX, count);
            if (d > 0) {
                layoutAt(recycler, center + d, centerX, count);
            }
        }
        // Scraps not re-added are off screen; a copy is iterated because recycling removes them
        // from the scrap list.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void layoutAt(RecyclerView.Recycler recycler, int position, int centerX, int count) {
        if (position < 0 || position >= count) {
            return;
        }
        View child = recycler.getViewForPosition(position);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        int w = getDecoratedMeasuredWidth(child);
        int h = getDecoratedMeasuredHeight(child);
        // Signed distance from the centre in pixels; items with a negative distance sit to the
        // left.
        long dist = (long) position * step() - mOffset;
        int left = (int) (centerX + dist - w / 2);
        int top = (getHeight() - h) / 2;
        layoutDecorated(child, left, top, left + w, top + h);
        // Shrinks by 0.2 per step of distance, to no less than 0.6: one step away gives 0.8.
        float scale = 1f - Math.min(0.4f, Math.abs(dist) * 0.2f / step());
        child.setScaleX(scale);
        child.setScaleY(scale);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || step() == 0) {
            return;
        }
        int position = (int) Math.round((double) mOffset / step());
        // Distance to the nearest slot: offset 430 with a step of 300 rounds to position 1 and
        // gives dx -130.
        int dx = (int) ((long) position * step() - mOffset);
        if (dx != 0 && mRecyclerView != null) {
            // The snap ends in another idle state, where dx is 0 and the listener is told.
            mRecyclerView.smoothScrollBy(dx, 0);
        } else if (mListener != null) {
            mListener.onSelected(position);
        }
    }
}

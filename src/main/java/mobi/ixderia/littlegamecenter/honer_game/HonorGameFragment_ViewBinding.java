/*
 * Connects the fragment's list, refresh layout, empty layout and produce button to views in its
 * root view, and routes clicks on the produce and submit views to onViewClicked. It keeps the two
 * clickable views so that unbind can detach their listeners, clear the fragment's fields, and fail
 * if it is called a second time.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class HonorGameFragment_ViewBinding implements Unbinder {
    private HonorGameFragment target;

    /**
     * Held only so unbind can remove the click listener; the fragment receives it through
     * mTvProduce.
     */
    private View produceView;

    /**
     * The submit view has no field on the fragment; it is bound only for its click handler.
     */
    private View viewSubmitView;

    @UiThread
    public HonorGameFragment_ViewBinding(final HonorGameFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
        // One lookup serves both the mTvProduce field and the click handler; the message names
        // both in case the id is missing.
        View produce = Utils.findRequiredView(source, R.id.tv_produce, "field 'mTvProduce' and method 'onViewClicked'");
        target.mTvProduce = Utils.castView(produce, R.id.tv_produce, "field 'mTvProduce'", TextView.class);
        produceView = produce;
        // The debouncing listener drops taps that come right after an accepted one, so a quick
        // double tap does not open the web page twice.
        produce.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A missing view_submit id fails here even though the fragment stores no field for it.
        View view = Utils.findRequiredView(source, R.id.view_submit, "method 'onViewClicked'");
        viewSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HonorGameFragment target = this.target;
        // A second unbind is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.swipeRefreshLayout = null;
        target.mEmpty = null;
        target.mTvProduce = null;

        // Detaching the listeners stops them from calling onViewClicked on a fragment whose fields
        // are now null.
        produceView.setOnClickListener(null);
        produceView = null;
        viewSubmitView.setOnClickListener(null);
        viewSubmitView = null;
    }
}

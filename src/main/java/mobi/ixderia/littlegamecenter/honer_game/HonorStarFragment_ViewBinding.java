/*
 * Connects HonorStarFragment's annotated fields to the views in source by id, and sends clicks on
 * tv_renqi, tv_produce, ll_edit and view_submit to onViewClicked. The constructor resolves every
 * view at once, so a layout missing any of these ids fails on creation. unbind nulls the fields,
 * removes the four click listeners, and may run only once per binding.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class HonorStarFragment_ViewBinding implements Unbinder {
  private HonorStarFragment target;

  /**
   * Click-bound views are kept so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View renqiView;
  private View produceView;
  private View editView;
  private View submitView;

  @UiThread
  public HonorStarFragment_ViewBinding(final HonorStarFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mRlCardLayout = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'mRlCardLayout'", RelativeLayout.class);
    target.mRedBg = Utils.findRequiredView(source, R.id.view_red_bg, "field 'mRedBg'");
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvCardRenqi = Utils.findRequiredViewAsType(source, R.id.tv_card_renqi, "field 'mTvCardRenqi'", TextView.class);
    target.mTvCardTimes = Utils.findRequiredViewAsType(source, R.id.tv_card_times, "field 'mTvCardTimes'", TextView.class);
    // tv_renqi is both a field and a click target: it is found once, cast for the field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_renqi, "field 'mTvRenqi' and method 'onViewClicked'");
    target.mTvRenqi = Utils.castView(view, R.id.tv_renqi, "field 'mTvRenqi'", TextView.class);
    renqiView = view;
    // The debouncing listener drops rapid repeat clicks, then passes the view to onViewClicked,
    // which chooses an action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", NetworkImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_produce, "field 'mTvProduce' and method 'onViewClicked'");
    target.mTvProduce = Utils.castView(view, R.id.tv_produce, "field 'mTvProduce'", TextView.class);
    produceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", RelativeLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // ll_edit and view_submit have no fields; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_submit, "method 'onViewClicked'");
    submitView = view;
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
    HonorStarFragment target = this.target;
    // target is cleared before the fields are, so a second call finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the destroyed hierarchy.
    target.recyclerview = null;
    target.mRlCardLayout = null;
    target.mRedBg = null;
    target.mTvEdit = null;
    target.mTvCardRenqi = null;
    target.mTvCardTimes = null;
    target.mTvRenqi = null;
    target.mIvHead = null;
    target.mTvProduce = null;
    target.swipeRefreshLayout = null;
    target.mEmpty = null;
    target.mLlContainer = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    renqiView.setOnClickListener(null);
    renqiView = null;
    produceView.setOnClickListener(null);
    produceView = null;
    editView.setOnClickListener(null);
    editView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

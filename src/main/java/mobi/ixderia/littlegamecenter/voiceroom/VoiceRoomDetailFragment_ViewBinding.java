/*
 * Connects the fragment's fields to views in its inflated layout. It routes clicks on the create
 * button, the room list and the back button to onViewClicked through debounced listeners. Each
 * lookup requires the view to exist with the expected type, and otherwise fails with a message
 * naming the field. unbind clears those fields and listeners and may run only once.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class VoiceRoomDetailFragment_ViewBinding implements Unbinder {
  private VoiceRoomDetailFragment target;

  /**
   * Views that got click listeners here, kept so unbind can remove those listeners.
   */
  private View ivCreateView;
  private View rvRoomView;
  private View ivBackView;

  @UiThread
  public VoiceRoomDetailFragment_ViewBinding(final VoiceRoomDetailFragment target, View source) {
    this.target = target;

    View view;
    target.ivMatch = Utils.findRequiredViewAsType(source, R.id.iv_match, "field 'ivMatch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_create, "field 'ivCreate' and method 'onViewClicked'");
    target.ivCreate = Utils.castView(view, R.id.iv_create, "field 'ivCreate'", ImageView.class);
    ivCreateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_room, "field 'rvRoom' and method 'onViewClicked'");
    target.rvRoom = Utils.castView(view, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
    rvRoomView = view;
    // The RecyclerView itself gets a click listener, though onViewClicked does nothing for its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomDetailFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMatch = null;
    target.ivCreate = null;
    target.rvRoom = null;
    target.tvTitle = null;
    target.tvEmpty = null;
    target.swipeRefreshLayout = null;
    target.mRlTitle = null;
    target.mIvBack = null;

    // Removing the listeners means the views no longer reach the fragment through them.
    ivCreateView.setOnClickListener(null);
    ivCreateView = null;
    rvRoomView.setOnClickListener(null);
    rvRoomView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

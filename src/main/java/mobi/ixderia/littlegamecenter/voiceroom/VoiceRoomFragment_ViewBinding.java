/*
 * Links a VoiceRoomFragment to its views. The constructor looks up each of five ids in the source
 * view and stores it, cast to the expected type, in the matching fragment field. unbind sets those
 * fields back to null.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class VoiceRoomFragment_ViewBinding implements Unbinder {
  private VoiceRoomFragment target;

  @UiThread
  public VoiceRoomFragment_ViewBinding(VoiceRoomFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
    target.mRyRoot = Utils.findRequiredViewAsType(source, R.id.ry_root, "field 'mRyRoot'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds references to these views after
    // unbind.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.mClTop = null;
    target.mRyRoot = null;
    target.mTvTitle = null;
  }
}

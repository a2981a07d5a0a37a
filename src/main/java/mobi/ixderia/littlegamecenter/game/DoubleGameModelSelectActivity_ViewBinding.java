/*
 * Binds and clears the view fields of DoubleGameModelSelectActivity by resource id, in
 * ButterKnife's Unbinder form. The one-argument constructor searches the activity's decor view;
 * the other searches any given root view. unbind nulls every bound field and the target.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class DoubleGameModelSelectActivity_ViewBinding implements Unbinder {
  private DoubleGameModelSelectActivity target;

  @UiThread
  public DoubleGameModelSelectActivity_ViewBinding(DoubleGameModelSelectActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleGameModelSelectActivity_ViewBinding(DoubleGameModelSelectActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all seven ids.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_model_back, "field 'mIvClose'", ImageView.class);
    target.mLonginHeadIconMan = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon_man, "field 'mLonginHeadIconMan'", NetworkImageView.class);
    target.ivRankLeft = Utils.findRequiredViewAsType(source, R.id.iv_rank_left, "field 'ivRankLeft'", ImageView.class);
    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tvModelName'", TextView.class);
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    target.ivDouble = Utils.findRequiredViewAsType(source, R.id.iv_double, "field 'ivDouble'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleGameModelSelectActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.mIvClose = null;
    target.mLonginHeadIconMan = null;
    target.ivRankLeft = null;
    target.tvModelName = null;
    target.ivSingle = null;
    target.ivDouble = null;
    target.tvContent = null;
  }
}

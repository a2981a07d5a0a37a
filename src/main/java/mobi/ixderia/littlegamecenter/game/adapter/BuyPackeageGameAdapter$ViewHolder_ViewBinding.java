/*
 * Fills each view field of BuyPackeageGameAdapter.ViewHolder by finding its id in the source view
 * and casting it to the field's type. unbind drops the holder reference and sets every one of
 * those fields to null.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.DanMuView;
import mobi.ixderia.littlegamecenter.view.HorizontalProgressBarWithNumber;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class BuyPackeageGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuyPackeageGameAdapter.ViewHolder target;

  @UiThread
  public BuyPackeageGameAdapter$ViewHolder_ViewBinding(BuyPackeageGameAdapter.ViewHolder target,
      View source) {
    // The holder is kept so that unbind can later clear the same fields that are set here.
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing from
    // source or the view has another class. A layout mismatch therefore fails when the holder is
    // created.
    target.bgGmae = Utils.findRequiredViewAsType(source, R.id.bg_gmae, "field 'bgGmae'", NetworkImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    // tvLoad is looked up by the id iv_load, so that view must be a TextView in item_scroll_game.
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'tvLoad'", TextView.class);
    target.dmv = Utils.findRequiredViewAsType(source, R.id.dmv, "field 'dmv'", DanMuView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.tvStartHall = Utils.findRequiredViewAsType(source, R.id.tv_start_hall, "field 'tvStartHall'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", HorizontalProgressBarWithNumber.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.ivSlideTop = Utils.findRequiredViewAsType(source, R.id.lottie_slide_top, "field 'ivSlideTop'", LottieAnimationView.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPackeageGameAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means the binding no longer holds the holder; the lines below stop the
    // holder from holding its views.
    this.target = null;

    target.bgGmae = null;
    target.tvGameName = null;
    target.tvLoad = null;
    target.dmv = null;
    target.ivStart = null;
    target.tvStartHall = null;
    target.progress = null;
    target.tvProgress = null;
    target.llProgress = null;
    target.ivSlideTop = null;
    target.ivAnimation = null;
  }
}

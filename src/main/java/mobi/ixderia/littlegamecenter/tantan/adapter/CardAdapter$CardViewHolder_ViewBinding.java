/*
 * Binds the card layout's views into the fields of CardAdapter.CardViewHolder and later clears
 * them. The constructor looks each view up once, and unbind must be called at most once
 * afterwards.
 */
package mobi.ixderia.littlegamecenter.tantan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import mobi.ixderia.littlegamecenter.R;

public class CardAdapter$CardViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the same holder; it is set to null once the bindings are
   * cleared.
   */
  private CardAdapter.CardViewHolder target;

  @UiThread
  public CardAdapter$CardViewHolder_ViewBinding(CardAdapter.CardViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has another type, so layout and holder must stay in step.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ctvSex = Utils.findRequiredViewAsType(source, R.id.ctv_sex, "field 'ctvSex'", CheckedTextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.relaBg = Utils.findRequiredViewAsType(source, R.id.rela_bg, "field 'relaBg'", RelativeLayout.class);
    // The click areas are bound as plain View, so any widget type with these ids fits.
    target.clickLeft = Utils.findRequiredView(source, R.id.click_left, "field 'clickLeft'");
    target.clickRight = Utils.findRequiredView(source, R.id.click_right, "field 'clickRight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.CardViewHolder target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the views.
    target.ivBg = null;
    target.tvName = null;
    target.ctvSex = null;
    target.tvInfo = null;
    target.llLabel = null;
    target.relaBg = null;
    target.clickLeft = null;
    target.clickRight = null;
  }
}

/*
 * Connects one entry row of the block list to its holder. It fills the holder's row container,
 * avatar and nickname fields and sends row clicks, debounced, to `onClickBlockListItem`. The
 * clicked view is kept so `unbind` can detach its listener and clear the holder's fields.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import mobi.ixderia.littlegamecenter.R;

public class SettingBlockListAdapter$BlockItemViewHolder_ViewBinding implements Unbinder {
  private SettingBlockListAdapter.BlockItemViewHolder target;

  private View llBlockListItemView;

  @UiThread
  public SettingBlockListAdapter$BlockItemViewHolder_ViewBinding(
      final SettingBlockListAdapter.BlockItemViewHolder target, View source) {
    this.target = target;

    View view;
    // The same view serves both the `llBlockListItem` field and the click handler, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.llBlockListItem, "field 'llBlockListItem' and method 'onClickBlockListItem'");
    // `castView` throws if the view is not a `LinearLayout`, so the row layout's root type must
    // match the field.
    target.llBlockListItem = Utils.castView(view, R.id.llBlockListItem, "field 'llBlockListItem'", LinearLayout.class);
    llBlockListItemView = view;
    // Debouncing means a fast double tap opens the profile only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlockListItem(p0);
      }
    });
    target.riHeadIcon = Utils.findRequiredViewAsType(source, R.id.riHeadIcon, "field 'riHeadIcon'", RoundedImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingBlockListAdapter.BlockItemViewHolder target = this.target;
    // Calling `unbind` twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBlockListItem = null;
    target.riHeadIcon = null;
    target.tvNickName = null;

    llBlockListItemView.setOnClickListener(null);
    llBlockListItemView = null;
  }
}

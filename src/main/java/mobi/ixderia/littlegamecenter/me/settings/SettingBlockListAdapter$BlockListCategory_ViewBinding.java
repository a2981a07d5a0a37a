/*
 * Connects a block-list header row to its holder by assigning the single text view that shows the
 * letter label. `unbind` clears that field and throws if called again.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingBlockListAdapter$BlockListCategory_ViewBinding implements Unbinder {
  private SettingBlockListAdapter.BlockListCategory target;

  @UiThread
  public SettingBlockListAdapter$BlockListCategory_ViewBinding(
      SettingBlockListAdapter.BlockListCategory target, View source) {
    this.target = target;

    // Throws if the header layout lacks this id or it is not a `TextView`.
    target.tvBlockListCategory = Utils.findRequiredViewAsType(source, R.id.tvBlockListCategory, "field 'tvBlockListCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingBlockListAdapter.BlockListCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBlockListCategory = null;
  }
}

/*
 * Connects `SettingBlockListActivity` to its layout. It assigns the two lists and the page
 * container to the activity's fields, and routes clicks on the back view to `onClickBack` through
 * a debouncing listener. `unbind` undoes all of this and can only be called once per binding.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingBlockListActivity_ViewBinding implements Unbinder {
  private SettingBlockListActivity target;

  private View tvBackView;

  @UiThread
  public SettingBlockListActivity_ViewBinding(SettingBlockListActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingBlockListActivity_ViewBinding(final SettingBlockListActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is missing or has a different type, so layout
    // changes must keep these ids and classes.
    target.rvBlockList = Utils.findRequiredViewAsType(source, R.id.rvBlockList, "field 'rvBlockList'", RecyclerView.class);
    target.rvPyList = Utils.findRequiredViewAsType(source, R.id.rvPyList, "field 'rvPyList'", RecyclerView.class);
    target.mBlockPage = Utils.findRequiredViewAsType(source, R.id.rl_block_page, "field 'mBlockPage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    tvBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls `finish()` only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingBlockListActivity target = this.target;
    // A second `unbind` call throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBlockList = null;
    target.rvPyList = null;
    target.mBlockPage = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}

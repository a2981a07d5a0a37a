/*
 * Binds the game picker's close view, confirm button, title text, grid and overflow shade to its
 * fields, and routes clicks on the close view and confirm button to onViewClicked.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SelectGameDialog_ViewBinding implements Unbinder {
  private SelectGameDialog target;

  private View view2131296568;

  private View view2131297959;

  @UiThread
  public SelectGameDialog_ViewBinding(SelectGameDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dismiss, "field 'dismiss' and method 'onViewClicked'");
    // Stored as a plain View, so any view type under this id is accepted, while tv_sure below is
    // cast and must be a TextView.
    target.dismiss = view;
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no click handling, so findRequiredViewAsType only looks them up and casts
    // them.
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131297959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivShader stays a plain View because setData only toggles its visibility.
    target.ivShader = Utils.findRequiredView(source, R.id.iv_shader, "field 'ivShader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated unbind throw; only the two clickable
    // views need their listeners removed.
    this.target = null;

    target.dismiss = null;
    target.tvGameName = null;
    target.rv = null;
    target.tvSure = null;
    target.ivShader = null;

    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131297959.setOnClickListener(null);
    view2131297959 = null;
  }
}

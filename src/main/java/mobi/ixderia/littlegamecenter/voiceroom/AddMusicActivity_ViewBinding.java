/*
 * Binds AddMusicActivity's view fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root. Each
 * findRequired call fails with the field name in its message when an id is missing or has the
 * wrong type. unbind works once; a second call throws IllegalStateException, because target is set
 * to null first.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;

public class AddMusicActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private AddMusicActivity target;

  @UiThread
  public AddMusicActivity_ViewBinding(AddMusicActivity target) {
    // The decor view contains the whole window's content, so every id in the activity layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMusicActivity_ViewBinding(AddMusicActivity target, View source) {
    this.target = target;

    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_scan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tv_scan'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // Binding runs in initView before the adapter is set, so no row checkbox with the same id
    // exists yet.
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb_all'", CheckBox.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.img_back = Utils.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.lottie_view = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottie_view'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMusicActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.edt_search = null;
    target.tv_scan = null;
    target.tv_hint = null;
    target.list = null;
    target.cb_all = null;
    target.btn_submit = null;
    target.bottom = null;
    target.img_bg = null;
    target.img_back = null;
    target.root = null;
    target.lottie_view = null;
  }
}

/*
 * Binds MusicListActivity's view fields by id and clears them again. The one-argument constructor
 * searches the activity window's decor view. Each lookup must find a view of the declared type,
 * otherwise the ButterKnife helper throws, naming the quoted field in its message. unbind()
 * detaches the activity and nulls every field. A second call throws IllegalStateException, so each
 * binding can be unbound only once.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  @UiThread
  public MusicListActivity_ViewBinding(MusicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
    this.target = target;

    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // The select-all checkbox has the layout id cb and is stored in the field cb_all.
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb_all'", CheckBox.class);
    target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListActivity target = this.target;
    // The target being null marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search = null;
    target.tv_right = null;
    target.tv_hint = null;
    target.list = null;
    target.cb_all = null;
    target.btn_del = null;
    target.btn_add = null;
  }
}

/*
 * Connects the activity's view fields and click handler to the views in its layout and disconnects
 * them again. The constructor finds each required view by id, casts it to the field's type and
 * stores it, and gives the clickable views debouncing listeners that all call onViewClicked. It
 * keeps the clickable views so that unbind can remove their listeners; unbind also nulls the
 * activity's fields and can run only once.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class VoiceRoomDetailActivity_ViewBinding implements Unbinder {
  private VoiceRoomDetailActivity target;

  private View view2131296814;

  private View view2131297400;

  private View view2131296794;

  @UiThread
  public VoiceRoomDetailActivity_ViewBinding(VoiceRoomDetailActivity target) {
    // With no root view given, the window's decor view is searched, which needs the activity's
    // content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceRoomDetailActivity_ViewBinding(final VoiceRoomDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivMatch = Utils.findRequiredViewAsType(source, R.id.iv_match, "field 'ivMatch'", ImageView.class);
    // iv_create and rv_room are each stored in a field and also given a click listener, so each is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_create, "field 'ivCreate' and method 'onViewClicked'");
    target.ivCreate = Utils.castView(view, R.id.iv_create, "field 'ivCreate'", ImageView.class);
    view2131296814 = view;
    // Debouncing listeners pass the clicked view on to onViewClicked, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_room, "field 'rvRoom' and method 'onViewClicked'");
    target.rvRoom = Utils.castView(view, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // iv_back has no field; only its click listener is set, and the view is kept just so unbind
    // can remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomDetailActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMatch = null;
    target.ivCreate = null;
    target.rvRoom = null;
    target.tvTitle = null;
    target.tvEmpty = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}

package mobi.ixderia.littlegamecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

/**
 * Binds HomeActivity's tab views and sends their clicks to onClick.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;
  private View[] clicked;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'ivGame'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivMessageParent = Utils.findRequiredViewAsType(source, R.id.iv_message_parent, "field 'ivMessageParent'", RelativeLayout.class);
    DebouncingOnClickListener clickedListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    clicked = new View[]{Utils.findRequiredView(source, R.id.iv_game, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.iv_message_parent, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.iv_mine, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.iv_voice, "method 'onClick'")};
    for (View v : clicked) v.setOnClickListener(clickedListener);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessage = null;
    target.ivGame = null;
    target.ivMine = null;
    target.ivVoice = null;
    target.ivMessageParent = null;
    for (View v : clicked) v.setOnClickListener(null);
    clicked = null;
  }
}

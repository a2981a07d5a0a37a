/*
 * Binds an invite row's views to its holder fields and sends taps on the check box and on the row
 * container to the holder's onClick. The constructor finds six display views and the CheckBox,
 * then installs one click listener on cbSelect and one on rl_chat_list. Both listeners call the
 * same target.onClick with the clicked view, so onClick tells them apart by identity. unbind
 * reverses this: it nulls the fields, removes both listeners, and may run only once.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class OnlineListInviteAdapter$OnlineUserItemViewHolder_ViewBinding implements Unbinder {
  private OnlineListInviteAdapter.OnlineUserItemViewHolder target;

  /**
   * References to the two clickable views are kept so unbind can detach their listeners.
   * rl_chat_list has no holder field of its own.
   */
  private View cbSelectView;

  private View rlChatListView;

  @UiThread
  public OnlineListInviteAdapter$OnlineUserItemViewHolder_ViewBinding(OnlineListInviteAdapter.OnlineUserItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.mUserAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'mUserAge'", TextView.class);
    target.mUserConstellation = Utils.findRequiredViewAsType(source, R.id.user_constellation, "field 'mUserConstellation'", TextView.class);
    target.mUserLocation = Utils.findRequiredViewAsType(source, R.id.user_location, "field 'mUserLocation'", TextView.class);
    // cbSelect is looked up once and used twice: cast into the holder field, and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.cbSelect, "field 'cbSelect' and method 'onClick'");
    target.cbSelect = Utils.castView(view, R.id.cbSelect, "field 'cbSelect'", CheckBox.class);
    cbSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is only needed for its click. Its description names the method alone, so a missing
    // rl_chat_list is reported in terms of onClick.
    view = Utils.findRequiredView(source, R.id.rl_chat_list, "method 'onClick'");
    rlChatListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineListInviteAdapter.OnlineUserItemViewHolder target = this.target;
    // Reading target into a local first lets the fields below be cleared even though this.target
    // is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeadIcon = null;
    target.tvName = null;
    target.ivSex = null;
    target.mUserAge = null;
    target.mUserConstellation = null;
    target.mUserLocation = null;
    target.cbSelect = null;

    // The listeners hold target, so removing them keeps the views from pointing back to a holder
    // that has been released.
    cbSelectView.setOnClickListener(null);
    cbSelectView = null;
    rlChatListView.setOnClickListener(null);
    rlChatListView = null;
  }
}

/*
 * Connects MessageFragment's view fields to views under a given root and later drops them. The
 * constructor looks up each id in source and writes the view into the matching field of target, so
 * those fields must be reachable from this package. unbind sets every field back to null and
 * forgets the target, so a second unbind throws. Construct it only after inflating a layout that
 * contains every listed id.
 */
package mobi.ixderia.littlegamecenter.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private MessageFragment target;

  /**
   * Marks the constructor for the main thread, the thread on which Android views may be touched.
   */
  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view is not of
    // the requested class. One absent view therefore aborts the whole binding.
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mIvFriendsList = Utils.findRequiredViewAsType(source, R.id.iv_friends_list, "field 'mIvFriendsList'", ImageView.class);
    target.mIvAddFriends = Utils.findRequiredViewAsType(source, R.id.iv_add_friends, "field 'mIvAddFriends'", ImageView.class);
    target.mLlEmptyList = Utils.findRequiredViewAsType(source, R.id.ll_empty_list, "field 'mLlEmptyList'", LinearLayout.class);
    target.ivClosePush = Utils.findRequiredViewAsType(source, R.id.iv_close_push, "field 'ivClosePush'", ImageView.class);
    target.mTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTvMsgTitle'", TextView.class);
    target.ivOpenClose = Utils.findRequiredViewAsType(source, R.id.iv_open_close, "field 'ivOpenClose'", ImageView.class);
    // clNotLogin is bound to the cl_content id and tvName to tv_adapter_name. Layout edits must
    // keep those ids, not ids that match the field names.
    target.clNotLogin = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clNotLogin'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_adapter_name, "field 'tvName'", TextView.class);
    target.rlChatList = Utils.findRequiredViewAsType(source, R.id.rl_chat_list, "field 'rlChatList'", RelativeLayout.class);
    target.linkAddressList = Utils.findRequiredViewAsType(source, R.id.link_address_list, "field 'linkAddressList'", RelativeLayout.class);
    target.mNetAvailable = Utils.findRequiredViewAsType(source, R.id.ll_net_available, "field 'mNetAvailable'", LinearLayout.class);
    target.tvOnLineName = Utils.findRequiredViewAsType(source, R.id.on_line_name, "field 'tvOnLineName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The requested class is the app's NetworkImageView, so the layout must use that class here
    // and not a plain ImageView.
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.ivOfficial = Utils.findRequiredViewAsType(source, R.id.iv_official, "field 'ivOfficial'", ImageView.class);
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_un_read_count, "field 'tvUnReadCount'", TextView.class);
    target.btnWechatLogin = Utils.findRequiredViewAsType(source, R.id.btn_wechat_login, "field 'btnWechatLogin'", TextView.class);
    target.tvOtherWayLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_way_login, "field 'tvOtherWayLogin'", TextView.class);
    target.rlEmptyOnline = Utils.findRequiredViewAsType(source, R.id.rl_empty_online, "field 'rlEmptyOnline'", RelativeLayout.class);
    // Requested as a plain View, so any view type under line_empty_online passes the check.
    target.lineEmptyOnline = Utils.findRequiredViewAsType(source, R.id.line_empty_online, "field 'lineEmptyOnline'", View.class);
    target.linkAddressListNew = Utils.findRequiredViewAsType(source, R.id.link_address_list_new, "field 'linkAddressListNew'", RelativeLayout.class);
  }

  /**
   * A subclass that overrides unbind must call this one, or its fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeat call fail at the check above.
    this.target = null;

    // Drops the fragment's references to the views, so the views need not outlive the fragment's
    // view hierarchy.
    target.mTvFansNum = null;
    target.mIvFriendsList = null;
    target.mIvAddFriends = null;
    target.mLlEmptyList = null;
    target.ivClosePush = null;
    target.mTvMsgTitle = null;
    target.ivOpenClose = null;
    target.clNotLogin = null;
    target.tvName = null;
    target.rlChatList = null;
    target.linkAddressList = null;
    target.mNetAvailable = null;
    target.tvOnLineName = null;
    target.tvTime = null;
    target.ivUserHeadIcon = null;
    target.ivOfficial = null;
    target.tvUnReadCount = null;
    target.btnWechatLogin = null;
    target.tvOtherWayLogin = null;
    target.rlEmptyOnline = null;
    target.lineEmptyOnline = null;
    target.linkAddressListNew = null;
  }
}

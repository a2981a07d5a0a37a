/*
 * Binds the chat screen's views onto fields of ChatListActivity and clears them again. The
 * constructor looks up each view by resource id under a root view and stores it on the activity,
 * and unbind nulls the same fields. unbind may run only once per binding, and the activity's view
 * fields are valid only between the two calls.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MessageList;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ChatListActivity_ViewBinding implements Unbinder {
  private ChatListActivity target;

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target) {
    // Uses the activity's window decor view as the search root, so every id below must exist
    // somewhere in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so the activity never receives a null or wrongly typed view here.
    target.mchatHead = Utils.findRequiredViewAsType(source, R.id.chat_head, "field 'mchatHead'", NetworkImageView.class);
    target.mTvChatNmae = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTvChatNmae'", TextView.class);
    target.mIvback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvback'", ImageView.class);
    target.chatInputView = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chatInputView'", ChatInputView.class);
    target.mIvLianMai = Utils.findRequiredViewAsType(source, R.id.iv_lian_mai, "field 'mIvLianMai'", ImageView.class);
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gview_chat_list, "field 'mGridView'", RecyclerView.class);
    target.msgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msgList'", MessageList.class);
    target.mIvMicrophone = Utils.findRequiredViewAsType(source, R.id.iv_microphone, "field 'mIvMicrophone'", ImageView.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online_or_not, "field 'mTvOnline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListActivity target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mchatHead = null;
    target.mTvChatNmae = null;
    target.mIvback = null;
    target.chatInputView = null;
    target.mIvLianMai = null;
    target.mLlName = null;
    target.ivFollow = null;
    target.mGridView = null;
    target.msgList = null;
    target.mIvMicrophone = null;
    target.mTvOnline = null;
  }
}

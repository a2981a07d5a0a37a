/*
 * Connects ChatListNewActivity's view fields to views in its window or in a given root, and clears
 * them again. The one-argument constructor searches the window's decor view, and the two-argument
 * one does the lookups. unbind nulls each field and forgets the target, so calling it twice
 * throws.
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
import com.airbnb.lottie.LottieAnimationView;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;

public class ChatListNewActivity_ViewBinding implements Unbinder {
  private ChatListNewActivity target;

  /**
   * Searches from the decor view, so it finds the views only after setContentView has put the
   * layout into the window.
   */
  @UiThread
  public ChatListNewActivity_ViewBinding(ChatListNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatListNewActivity_ViewBinding(ChatListNewActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if an id is missing or the view has another class. The binding
    // then stops partway.
    target.mIvback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvback'", ImageView.class);
    // msgList and chatInputView must be the imui MessageList and ChatInputView classes in the
    // layout, or the type check fails.
    target.msgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msgList'", MessageList.class);
    target.chatInputView = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chatInputView'", ChatInputView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.ivLianmaiTip = Utils.findRequiredViewAsType(source, R.id.iv_lianmai_tip, "field 'ivLianmaiTip'", ImageView.class);
    // Requested as a RecyclerView, so the view under gview_chat_list must be one.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gview_chat_list, "field 'mGridView'", RecyclerView.class);
    // The field name mTvChatNmae stands as spelled and is bound to title_tv.
    target.mTvChatNmae = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTvChatNmae'", TextView.class);
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
    target.mchatHead = Utils.findRequiredViewAsType(source, R.id.chat_head, "field 'mchatHead'", NetworkImageView.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online_or_not, "field 'mTvOnline'", TextView.class);
    target.mIvLianMai = Utils.findRequiredViewAsType(source, R.id.iv_lian_mai, "field 'mIvLianMai'", ImageView.class);
    target.mIvMicrophone = Utils.findRequiredViewAsType(source, R.id.iv_microphone, "field 'mIvMicrophone'", ImageView.class);
    target.ivOfficial = Utils.findRequiredViewAsType(source, R.id.iv_official, "field 'ivOfficial'", ImageView.class);
    target.mRecvGiftView = Utils.findRequiredViewAsType(source, R.id.recv_gift, "field 'mRecvGiftView'", ReceiveGiftView.class);
    // The view under lottie_view must be a LottieAnimationView.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
  }

  /**
   * Overrides must call this one, or their own fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatListNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.mIvback = null;
    target.msgList = null;
    target.chatInputView = null;
    target.ivFollow = null;
    target.ivLianmaiTip = null;
    target.mGridView = null;
    target.mTvChatNmae = null;
    target.mLlName = null;
    target.mchatHead = null;
    target.mTvOnline = null;
    target.mIvLianMai = null;
    target.mIvMicrophone = null;
    target.ivOfficial = null;
    target.mRecvGiftView = null;
    target.mLottieAnimationView = null;
  }
}

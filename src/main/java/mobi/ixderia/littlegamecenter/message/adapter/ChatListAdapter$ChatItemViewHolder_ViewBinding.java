/*
 * Connects a ChatListAdapter row holder to its name text and emoji image, and makes taps on either
 * view call the holder's onClickAlbumItem; unbind detaches both listeners and nulls the fields and
 * the held views.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class ChatListAdapter$ChatItemViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.ChatItemViewHolder target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View tvNameView;

  private View ivEmojiView;

  @UiThread
  public ChatListAdapter$ChatItemViewHolder_ViewBinding(final ChatListAdapter.ChatItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails if the row layout lacks this id; the message names both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.adapter_chat_name, "field 'tvName' and method 'onClickAlbumItem'");
    target.tvName = Utils.castView(view, R.id.adapter_chat_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    // The debouncing listener collapses rapid repeated taps before forwarding; name and emoji
    // share one handler, so both report the same row data.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAlbumItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_chat_emoji, "field 'ivEmoji' and method 'onClickAlbumItem'");
    target.ivEmoji = Utils.castView(view, R.id.adapter_chat_emoji, "field 'ivEmoji'", ImageView.class);
    ivEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAlbumItem(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.ChatItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivEmoji = null;

    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivEmojiView.setOnClickListener(null);
    ivEmojiView = null;
  }
}

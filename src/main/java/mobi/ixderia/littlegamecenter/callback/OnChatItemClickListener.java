/*
 * Delivers the ChatModel of a long-pressed chat item to whatever implements it.
 */
package mobi.ixderia.littlegamecenter.callback;

import mobi.ixderia.littlegamecenter.modle.ChatModel;

public interface OnChatItemClickListener {
    void onItemLongClick(ChatModel model);
}

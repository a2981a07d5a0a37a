/*
 * Callback for a tap on an emoticon cell or the delete key.
 */
package cn.jiguang.imui.chatinput.emoji.listener;

public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}

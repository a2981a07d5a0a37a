/*
 * Holds one emoji string that the chat input inserts at the cursor.
 */
package cn.jiguang.imui.chatinput.emoji;

/** A Unicode emoji put into the text as it is. */
public class EmojiBean {
    public final String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}

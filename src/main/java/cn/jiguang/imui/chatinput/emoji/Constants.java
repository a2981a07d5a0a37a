/*
 * Two int codes for emoticon click action types, 1 and 2.
 */
package cn.jiguang.imui.chatinput.emoji;

public class Constants {
    public static final int EMOTICON_CLICK_TEXT = 1;
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}

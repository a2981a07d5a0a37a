/*
 * Wraps the server's list of stickers in one serializable object.
 */
package cn.jiguang.imui.chatinput.emoji.data;

import java.io.Serializable;
import java.util.List;

public class EmojiListBean implements Serializable {
    private List<EmojiData> list;

    public List<EmojiData> getList() {
        return list;
    }
}

/*
 * One sticker from the server's sticker list, with its id, image url, animation flag and size, all
 * kept as strings.
 */
package cn.jiguang.imui.chatinput.emoji.data;

import java.io.Serializable;

/** A sticker of the server's sticker list; all values come as strings. */
public class EmojiData implements Serializable {
    private String id;
    private String url;
    private String is_animate;
    private String width;
    private String height;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getIsAnimate() {
        return is_animate;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}

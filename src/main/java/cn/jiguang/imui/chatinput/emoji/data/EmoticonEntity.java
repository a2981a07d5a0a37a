/*
 * Immutable pair of an emoticon's icon uri and its content string.
 */
package cn.jiguang.imui.chatinput.emoji.data;

public class EmoticonEntity {
    private final String iconUri;
    private final String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}

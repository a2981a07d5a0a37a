/*
 * Mutable pair of an emoji string and a uid string; with only the default constructor, both stay
 * null until their setters run.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * description: 点赞接收
 */
public class EmojiEvent {
    private String emoji;
    private String uid;

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

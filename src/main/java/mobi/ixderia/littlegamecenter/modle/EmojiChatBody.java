/*
 * A chat message subclass that carries one emoji. ChatBodyBuilder fills only emoj_url from its
 * body string, leaving emoj_id 0, is_gif false and width and height 0 unless they are set
 * afterwards.
 */
package mobi.ixderia.littlegamecenter.modle;

public class EmojiChatBody extends ChatBody {
    private long emoj_id;
    private String emoj_url;
    private boolean is_gif;
    private float width;
    private float height;

    public long getEmoj_id() {
        return emoj_id;
    }

    public void setEmoj_id(long emoj_id) {
        this.emoj_id = emoj_id;
    }

    public String getEmoj_url() {
        return emoj_url;
    }

    public void setEmoj_url(String emoj_url) {
        this.emoj_url = emoj_url;
    }

    /**
     * The accessor keeps the is_ prefix, which gives isIs_gif rather than isGif.
     */
    public boolean isIs_gif() {
        return is_gif;
    }

    public void setIs_gif(boolean is_gif) {
        this.is_gif = is_gif;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}

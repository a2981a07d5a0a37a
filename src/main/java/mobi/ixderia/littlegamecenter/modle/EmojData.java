/*
 * Describes one emoji entry with an id, a URL, a GIF marker and dimensions, all held as Strings.
 * EmojiChatBody keeps the same values as long, boolean and float, so moving data between the two
 * needs parsing.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 *    desc   : 表情实体类
 */

public class EmojData {
    private String emoj_id;
    private String emoj_url;
    /**
     * GIF marker as a String rather than a boolean; null when unset.
     */
    private String is_gif;
    private String width;
    private String height;

    public String getEmoj_id() {
        return emoj_id;
    }

    public void setEmoj_id(String emoj_id) {
        this.emoj_id = emoj_id;
    }

    public String getEmoj_url() {
        return emoj_url;
    }

    public void setEmoj_url(String emoj_url) {
        this.emoj_url = emoj_url;
    }

    public String getIs_gif() {
        return is_gif;
    }

    public void setIs_gif(String is_gif) {
        this.is_gif = is_gif;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}

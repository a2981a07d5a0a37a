/*
 * A notification message body that adds a title, picture, description and link to ChatBody. It has
 * only setters, and ChatModelInfo and MyMessage use the same names to read the values back.
 */
package mobi.ixderia.littlegamecenter.modle;

public class NotifiChatBody extends ChatBody {
    private String title;
    private String pic;
    private String desc;
    private String link;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

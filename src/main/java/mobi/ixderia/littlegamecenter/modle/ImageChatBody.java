/*
 * An image message body that adds a url, width and height to ChatBody. width and height are
 * Strings here, but ChatModelInfo reads them as floats.
 */
package mobi.ixderia.littlegamecenter.modle;

public class ImageChatBody extends ChatBody {
    private String url;
    private String width;
    private String height;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}

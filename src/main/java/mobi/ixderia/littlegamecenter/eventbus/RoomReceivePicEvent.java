/*
 * Mutable holder that pairs a list of image paths with a single URL. Both are read and written
 * only through plain getters and setters, and both stay null until they are set.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import java.util.List;

/**
 * 图片预览
 */
public class RoomReceivePicEvent {
    List<String> pathListMore;
    String url;

    public List<String> getPathListMore() {
        return pathListMore;
    }

    public void setPathListMore(List<String> pathListMore) {
        this.pathListMore = pathListMore;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

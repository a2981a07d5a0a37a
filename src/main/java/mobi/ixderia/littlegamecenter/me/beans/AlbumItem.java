/*
 * Serializable holder of an album entry's id and origin_url; with no setters, its fields are only
 * filled through deserialization or reflection.
 */
package mobi.ixderia.littlegamecenter.me.beans;

import java.io.Serializable;

public class AlbumItem implements Serializable {
    private String id;
    private String origin_url;

    public String getId() {
        return id;
    }

    public String getOrigin_url() {
        return origin_url;
    }
}

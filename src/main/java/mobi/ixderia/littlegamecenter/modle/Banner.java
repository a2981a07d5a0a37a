/*
 * Realm-persisted, serializable banner entry with an image URL and a link.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * As a RealmObject it relies on the implicit public no-arg constructor that Realm needs.
 */
public class  Banner extends RealmObject implements Serializable {

    private String img_url;
    private String link;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

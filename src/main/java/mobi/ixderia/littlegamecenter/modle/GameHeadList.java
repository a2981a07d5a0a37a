/*
 * Realm stores the two fields as columns. Once an object is managed, its setters must run inside a
 * Realm write transaction. No primary key is declared, so several rows with the same uid can be
 * stored.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

/** Realm table of a game's player heads: uid and avatar url. */
public class GameHeadList extends RealmObject {
    private String uid;
    private String profileImageUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}

/*
 * A Realm-persisted and Serializable record that pairs a title and an int type with a RealmList of
 * VoicePartyRoomBean entries. When Realm manages an instance, reads and writes go through these
 * accessors, which Realm's generated proxy overrides.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class GameSubTypeVoiceRoom extends RealmObject implements Serializable {

    private String title;
    private int type;
    private RealmList<VoicePartyRoomBean> sub;

    public RealmList<VoicePartyRoomBean> getSub() {
        return sub;
    }

    public void setSub(RealmList<VoicePartyRoomBean> sub) {
        this.sub = sub;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

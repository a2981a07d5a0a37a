/*
 * Stores a user's speaker and microphone switch states as a Serializable Realm object keyed by
 * uid. The public getters and setters only forward to the realmGet$/realmSet$ accessors. On an
 * unmanaged instance these read and write the fields directly. On a Realm-managed proxy, Realm's
 * generated subclass overrides them to go through the database, so other code must use the
 * accessors rather than the fields.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_MikeSpeakerDataRealmProxyInterface;

import java.io.Serializable;

public class MikeSpeakerData extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_modle_MikeSpeakerDataRealmProxyInterface {
    @PrimaryKey
    private String uid;     //主键
    private int speaker_state;  //扬声器 0:开，1:关
    private int mike_state;     //麦克风 0:开，1:关

    public MikeSpeakerData() {
        // managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Gives the primary key a non-null start value, so getUid on a fresh object returns an
        // empty string until setUid is called.
        realmSet$uid("");
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    /**
     * Returns the int state, not a boolean, despite the is prefix; compare it against the 0 and 1
     * codes documented on the field.
     */
    public int isSpeaker_state() {
        return realmGet$speaker_state();
    }

    public void setSpeaker_state(int speaker_state) {
        realmSet$speaker_state(speaker_state);
    }

    public int isMike_state() {
        return realmGet$mike_state();
    }

    public void setMike_state(int mike_state) {
        realmSet$mike_state(mike_state);
    }

    @Override
    public String toString() {
        return "MikeSpeakerData{" +
                "uid='" + realmGet$uid() + '\'' +
                ", speaker_state=" + realmGet$speaker_state() +
                ", mike_state=" + realmGet$mike_state() +
                '}';
    }

    @Override
    public int realmGet$mike_state() {
        return mike_state;
    }

    @Override
    public int realmGet$speaker_state() {
        return speaker_state;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$mike_state(int mike_state) {
        this.mike_state = mike_state;
    }

    @Override
    public void realmSet$speaker_state(int speaker_state) {
        this.speaker_state = speaker_state;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}

/*
 * Holds a room's id, name and type as a Serializable Realm object with no primary key. The public
 * accessors forward to the realmGet$/realmSet$ pair. That pair touches the fields directly on an
 * unmanaged instance and is overridden by the Realm proxy for a managed one.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_RoomInfoRealmProxyInterface;

import java.io.Serializable;

public class RoomInfo extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_modle_RoomInfoRealmProxyInterface {
    private String id;
    private String name;
    /**
     * Stored as a string, so the numeric room_type codes in the note are held as text such as "1"
     * or "2" and are not checked.
     */
    private String type;		//"room_type":2,房间类型（1：在线，2：离线）

    /**
     * Unlike MikeSpeakerData, no field gets a start value, so all three read null on a fresh
     * object.
     */
    public RoomInfo() {
        // managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}

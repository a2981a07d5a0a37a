/*
 * Voice party room record stored in Realm: owner, numeric room id, name and player count, as in
 * the sample above. Every getter, setter and toString goes through realmGet$/realmSet$, so the
 * same code works for an unmanaged instance and for a managed Realm proxy.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_VoicePartyRoomBeanRealmProxyInterface;

import java.io.Serializable;

public class VoicePartyRoomBean extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_modle_VoicePartyRoomBeanRealmProxyInterface {
    /**
     * owner : 23721
     * room_id : 432140615
     * players_num : 2
     */

    private String owner;
    private int room_id;
    private String name;
    private int players_num;

    /**
     * The proxy test only passes for Realm-generated subclasses, which need their object context
     * injected before any accessor is used.
     */
    public VoicePartyRoomBean() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Owner is a String while room_id is an int, matching the sample where the owner is a numeric
     * id sent as text.
     */
    public String getOwner() {
        return realmGet$owner();
    }

    public void setOwner(String owner) {
        realmSet$owner(owner);
    }

    public int getRoom_id() {
        return realmGet$room_id();
    }

    public void setRoom_id(int room_id) {
        realmSet$room_id(room_id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getPlayers_num() {
        return realmGet$players_num();
    }

    public void setPlayers_num(int players_num) {
        realmSet$players_num(players_num);
    }

    /**
     * Builds the text from the realmGet$ accessors rather than the fields, so a managed proxy
     * prints the stored values instead of unset defaults.
     */
    @Override
    public String toString() {
        return "VoicePartyRoomBean{" +
                "owner='" + realmGet$owner() + '\'' +
                ", room_id=" + realmGet$room_id() +
                ", name='" + realmGet$name() + '\'' +
                ", players_num=" + realmGet$players_num() +
                '}';
    }

    /**
     * Field-backed implementations for the unmanaged case; a proxy overrides each one to read or
     * write the stored row.
     */
    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$owner() {
        return owner;
    }

    @Override
    public int realmGet$players_num() {
        return players_num;
    }

    @Override
    public int realmGet$room_id() {
        return room_id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$owner(String owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$players_num(int players_num) {
        this.players_num = players_num;
    }

    @Override
    public void realmSet$room_id(int room_id) {
        this.room_id = room_id;
    }
}

/*
 * Holds one voice room as a record that Realm can persist, Gson can fill from JSON, and Java
 * serialization can carry. Each public getter and setter calls the matching realmGet$ or realmSet$
 * method instead of touching the field. On a managed instance, Realm's proxy subclass overrides
 * those methods, so values are read from and written to the database. On a plain instance they
 * simply read or write the field. The room is keyed by room_id and refers to a GameInfo and an
 * OwnerInfo object.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_voiceroom_model_VoiceBeanRealmProxyInterface;

import java.io.Serializable;

/**
 * The class is Serializable, so any non-null GameInfo or OwnerInfo it holds must be serializable
 * too, or writing the object throws NotSerializableException.
 */
public class VoiceBean extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_voiceroom_model_VoiceBeanRealmProxyInterface {
    /**
     * This is the Realm key for the table, so each stored room needs a distinct room_id. A plain
     * insert of a second record with the same key fails, so an update-style insert is needed to
     * replace a room.
     */
    @PrimaryKey
    private String room_id;

    private String type;
    /**
     * private is a Java keyword, so Gson maps the JSON key "private" onto this differently named
     * field.
     */
    @SerializedName("private")
    private String privateX;
    private String notify;
    /**
     * This is kept as a plain int. create_time_desc is a separate string, and nothing in this
     * class derives one from the other.
     */
    private int create_time;
    private String game_id;
    private String create_time_desc;
    private int enter_room_cnt;
    private int on_voice_m_cnt;
    private int on_voice_f_cnt;
    private int on_voice_cnt;
    private int on_voice_limit;
    private String name;
    /**
     * Gson fills this field and ownerInfo from the snake_case JSON keys game_info and owner_info.
     */
    @SerializedName("game_info")
    private GameInfo gameInfo;
    private String background_url;

    private int viewType;
    @SerializedName("owner_info")
    private OwnerInfo ownerInfo;
    private int in_room;

    /**
     * The instanceof check is true only for Realm's proxy subclass, so a bean built with new stays
     * unmanaged and keeps its values in its own fields.
     */
    public VoiceBean() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Like every public accessor here, this delegates to realmGet$ or realmSet$. On a managed
     * object the call must run on the thread that owns its Realm, or Realm throws
     * IllegalStateException.
     */
    public int getIn_room() {
        return realmGet$in_room();
    }

    public void setIn_room(int in_room) {
        realmSet$in_room(in_room);
    }

    public OwnerInfo getOwnerInfo() {
        return realmGet$ownerInfo();
    }

    public void setOwnerInfo(OwnerInfo ownerInfo) {
        realmSet$ownerInfo(ownerInfo);
    }

    public int getViewType() {
        return realmGet$viewType();
    }

    public void setViewType(int viewType) {
        realmSet$viewType(viewType);
    }

    public String getBackground_url() {
        return realmGet$background_url();
    }

    public void setBackground_url(String background_url) {
        realmSet$background_url(background_url);
    }

    public GameInfo getGameInfo() {
        return realmGet$gameInfo();
    }

    public void setGameInfo(GameInfo gameInfo) {
        realmSet$gameInfo(gameInfo);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * This field is declared among the accessors but is persisted and printed like the fields
     * above. It is a plain string, separate from the ownerInfo object.
     */
    private String owner;

    public String getOwner() {
        return realmGet$owner();
    }

    public void setOwner(String owner) {
        realmSet$owner(owner);
    }

    public String getRoom_id() {
        return realmGet$room_id();
    }

    /**
     * Realm does not allow the primary key of an object it already manages to change, so calling
     * this on a managed object throws. Set the key before the bean is copied into Realm.
     */
    public void setRoom_id(String room_id) {
        realmSet$room_id(room_id);
    }


    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }


    public String getPrivateX() {
        return realmGet$privateX();
    }

    public void setPrivateX(String privateX) {
        realmSet$privateX(privateX);
    }


    public String getNotify() {
        return realmGet$notify();
    }

    public void setNotify(String notify) {
        realmSet$notify(notify);
    }


    public int getCreate_time() {
        return realmGet$create_time();
    }

    public void setCreate_time(int create_time) {
        realmSet$create_time(create_time);
    }


    public String getGame_id() {
        return realmGet$game_id();
    }

    public void setGame_id(String game_id) {
        realmSet$game_id(game_id);
    }


    public String getCreate_time_desc() {
        return realmGet$create_time_desc();
    }

    public void setCreate_time_desc(String create_time_desc) {
        realmSet$create_time_desc(create_time_desc);
    }


    public int getEnter_room_cnt() {
        return realmGet$enter_room_cnt();
    }

    public void setEnter_room_cnt(int enter_room_cnt) {
        realmSet$enter_room_cnt(enter_room_cnt);
    }


    public int getOn_voice_m_cnt() {
        return realmGet$on_voice_m_cnt();
    }

    public void setOn_voice_m_cnt(int on_voice_m_cnt) {
        realmSet$on_voice_m_cnt(on_voice_m_cnt);
    }


    public int getOn_voice_f_cnt() {
        return realmGet$on_voice_f_cnt();
    }

    public void setOn_voice_f_cnt(int on_voice_f_cnt) {
        realmSet$on_voice_f_cnt(on_voice_f_cnt);
    }


    public int getOn_voice_cnt() {
        return realmGet$on_voice_cnt();
    }

    public void setOn_voice_cnt(int on_voice_cnt) {
        realmSet$on_voice_cnt(on_voice_cnt);
    }


    public int getOn_voice_limit() {
        return realmGet$on_voice_limit();
    }

    public void setOn_voice_limit(int on_voice_limit) {
        realmSet$on_voice_limit(on_voice_limit);
    }

    /**
     * status is an int that is stored exactly as given; no value is checked here.
     */
    private int status;

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    @Override
    public String toString() {
        // Every field is read through realmGet$, so a managed proxy prints its stored values.
        // String fields are wrapped in quotes even when null, so a null room_id appears as
        // room_id='null'. gameInfo and ownerInfo are printed through their own toString.
        return "VoiceBean{" +
                "room_id='" + realmGet$room_id() + '\'' +
                ", type='" + realmGet$type() + '\'' +
                ", privateX='" + realmGet$privateX() + '\'' +
                ", notify='" + realmGet$notify() + '\'' +
                ", create_time=" + realmGet$create_time() +
                ", game_id='" + realmGet$game_id() + '\'' +
                ", create_time_desc='" + realmGet$create_time_desc() + '\'' +
                ", enter_room_cnt=" + realmGet$enter_room_cnt() +
                ", on_voice_m_cnt=" + realmGet$on_voice_m_cnt() +
                ", on_voice_f_cnt=" + realmGet$on_voice_f_cnt() +
                ", on_voice_cnt=" + realmGet$on_voice_cnt() +
                ", on_voice_limit=" + realmGet$on_voice_limit() +
                ", name='" + realmGet$name() + '\'' +
                ", gameInfo=" + realmGet$gameInfo() +
                ", background_url='" + realmGet$background_url() + '\'' +
                ", viewType=" + realmGet$viewType() +
                ", ownerInfo=" + realmGet$ownerInfo() +
                ", in_room=" + realmGet$in_room() +
                ", status=" + realmGet$status() +
                ", owner='" + realmGet$owner() + '\'' +
                '}';
    }

    /**
     * These realmGet$ methods are the plain-object side of the proxy interface. On an unmanaged
     * bean they return the field; Realm's proxy subclass overrides them to read from the database.
     */
    @Override
    public String realmGet$background_url() {
        return background_url;
    }

    @Override
    public int realmGet$create_time() {
        return create_time;
    }

    @Override
    public String realmGet$create_time_desc() {
        return create_time_desc;
    }

    @Override
    public int realmGet$enter_room_cnt() {
        return enter_room_cnt;
    }

    @Override
    public GameInfo realmGet$gameInfo() {
        return gameInfo;
    }

    @Override
    public String realmGet$game_id() {
        return game_id;
    }

    @Override
    public int realmGet$in_room() {
        return in_room;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$notify() {
        return notify;
    }

    @Override
    public int realmGet$on_voice_cnt() {
        return on_voice_cnt;
    }

    @Override
    public int realmGet$on_voice_f_cnt() {
        return on_voice_f_cnt;
    }

    @Override
    public int realmGet$on_voice_limit() {
        return on_voice_limit;
    }

    @Override
    public int realmGet$on_voice_m_cnt() {
        return on_voice_m_cnt;
    }

    @Override
    public String realmGet$owner() {
        return owner;
    }

    @Override
    public OwnerInfo realmGet$ownerInfo() {
        return ownerInfo;
    }

    @Override
    public String realmGet$privateX() {
        return privateX;
    }

    @Override
    public String realmGet$room_id() {
        return room_id;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public int realmGet$viewType() {
        return viewType;
    }

    /**
     * These realmSet$ methods assign the field with no checks, so null strings and negative counts
     * are stored as they are. A managed proxy overrides them to write to the database, and Realm
     * throws if no write transaction is open.
     */
    @Override
    public void realmSet$background_url(String background_url) {
        this.background_url = background_url;
    }

    @Override
    public void realmSet$create_time(int create_time) {
        this.create_time = create_time;
    }

    @Override
    public void realmSet$create_time_desc(String create_time_desc) {
        this.create_time_desc = create_time_desc;
    }

    @Override
    public void realmSet$enter_room_cnt(int enter_room_cnt) {
        this.enter_room_cnt = enter_room_cnt;
    }

    /**
     * Only the reference is stored, so on a plain bean the caller and this bean share the same
     * GameInfo instance.
     */
    @Override
    public void realmSet$gameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public void realmSet$game_id(String game_id) {
        this.game_id = game_id;
    }

    @Override
    public void realmSet$in_room(int in_room) {
        this.in_room = in_room;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$notify(String notify) {
        this.notify = notify;
    }

    @Override
    public void realmSet$on_voice_cnt(int on_voice_cnt) {
        this.on_voice_cnt = on_voice_cnt;
    }

    @Override
    public void realmSet$on_voice_f_cnt(int on_voice_f_cnt) {
        this.on_voice_f_cnt = on_voice_f_cnt;
    }

    @Override
    public void realmSet$on_voice_limit(int on_voice_limit) {
        this.on_voice_limit = on_voice_limit;
    }

    @Override
    public void realmSet$on_voice_m_cnt(int on_voice_m_cnt) {
        this.on_voice_m_cnt = on_voice_m_cnt;
    }

    @Override
    public void realmSet$owner(String owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$ownerInfo(OwnerInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    @Override
    public void realmSet$privateX(String privateX) {
        this.privateX = privateX;
    }

    @Override
    public void realmSet$room_id(String room_id) {
        this.room_id = room_id;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * viewType goes through the same path as the other fields, so a value set here is persisted
     * with the room once the bean is managed.
     */
    @Override
    public void realmSet$viewType(int viewType) {
        this.viewType = viewType;
    }
}

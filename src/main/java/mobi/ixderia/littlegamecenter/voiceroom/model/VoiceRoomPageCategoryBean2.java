/*
 * Stores one category entry: text and image strings, an int type, a player maximum, and a hall id
 * and name. It is kept in Realm and is Serializable. Public accessors route through realmGet$ and
 * realmSet$, so a managed proxy reads and writes the database while a plain instance uses its own
 * fields. There is no primary key, so Realm cannot match an existing row by key, and each insert
 * adds a new row.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_voiceroom_model_VoiceRoomPageCategoryBean2RealmProxyInterface;

import java.io.Serializable;

/**
 * Java serialization works for this class with no extra types, because every field is a String or
 * an int.
 */
public class VoiceRoomPageCategoryBean2 extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_voiceroom_model_VoiceRoomPageCategoryBean2RealmProxyInterface {

    private String iconBadge;
    private String icon;
    private int type;
    private String title;
    private String bg;

    private int max_players_num;
    private int hall_id;
    private String hall_name;

    /**
     * A bean built with new is unmanaged; only Realm's proxy subclass passes the instanceof check.
     */
    public VoiceRoomPageCategoryBean2() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getIconBadge() {
        return realmGet$iconBadge();
    }

    public void setIconBadge(String iconBadge) {
        realmSet$iconBadge(iconBadge);
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    /**
     * type is an int here, while VoiceBean's type is a String, and no values are checked.
     */
    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getBg() {
        return realmGet$bg();
    }

    public void setBg(String bg) {
        realmSet$bg(bg);
    }

    public int getMax_players_num() {
        return realmGet$max_players_num();
    }

    public void setMax_players_num(int max_players_num) {
        realmSet$max_players_num(max_players_num);
    }

    public int getHall_id() {
        return realmGet$hall_id();
    }

    public void setHall_id(int hall_id) {
        realmSet$hall_id(hall_id);
    }

    public String getHall_name() {
        return realmGet$hall_name();
    }

    public void setHall_name(String hall_name) {
        realmSet$hall_name(hall_name);
    }

    /**
     * These methods read the fields directly for an unmanaged instance; the proxy subclass
     * overrides them to read from Realm.
     */
    @Override
    public String realmGet$bg() {
        return bg;
    }

    @Override
    public int realmGet$hall_id() {
        return hall_id;
    }

    @Override
    public String realmGet$hall_name() {
        return hall_name;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$iconBadge() {
        return iconBadge;
    }

    @Override
    public int realmGet$max_players_num() {
        return max_players_num;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    /**
     * These methods write the fields with no checks. On a managed proxy they run only inside an
     * open write transaction, or Realm throws.
     */
    @Override
    public void realmSet$bg(String bg) {
        this.bg = bg;
    }

    @Override
    public void realmSet$hall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    @Override
    public void realmSet$hall_name(String hall_name) {
        this.hall_name = hall_name;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$iconBadge(String iconBadge) {
        this.iconBadge = iconBadge;
    }

    @Override
    public void realmSet$max_players_num(int max_players_num) {
        this.max_players_num = max_players_num;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}

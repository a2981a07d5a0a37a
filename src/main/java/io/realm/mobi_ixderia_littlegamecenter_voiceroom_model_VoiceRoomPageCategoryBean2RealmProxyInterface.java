/*
 * Declares a getter and setter pair for each field of a voice room page category entry, mixing int
 * fields with string fields.
 */
package io.realm;

/**
 * Here type is an int, while the voice room record stores its type as a String, so the two
 * accessors do not match.
 */
public interface mobi_ixderia_littlegamecenter_voiceroom_model_VoiceRoomPageCategoryBean2RealmProxyInterface {
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$hall_id();
    public void realmSet$hall_id(int value);
    public String realmGet$hall_name();
    public void realmSet$hall_name(String value);
    public int realmGet$max_players_num();
    public void realmSet$max_players_num(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$iconBadge();
    public void realmSet$iconBadge(String value);
    public String realmGet$bg();
    public void realmSet$bg(String value);
}

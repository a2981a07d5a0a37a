/*
 * Accessor pairs for the VoicePartyRoomBean model: name and owner as String, and players_num and
 * room_id as int.
 */
package io.realm;

public interface mobi_ixderia_littlegamecenter_modle_VoicePartyRoomBeanRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$owner();
    public void realmSet$owner(String value);
    public int realmGet$players_num();
    public void realmSet$players_num(int value);
    public int realmGet$room_id();
    public void realmSet$room_id(int value);
}

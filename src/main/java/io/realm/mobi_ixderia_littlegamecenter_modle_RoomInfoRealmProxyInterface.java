/*
 * Accessor pairs for the RoomInfo model's three String fields: id, name and type.
 */
package io.realm;

public interface mobi_ixderia_littlegamecenter_modle_RoomInfoRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}

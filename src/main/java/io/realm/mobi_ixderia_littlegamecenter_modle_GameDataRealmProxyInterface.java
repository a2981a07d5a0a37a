/*
 * Accessor pairs for the GameData model: game_type as a String, and list as a RealmList of
 * GameList entries.
 */
package io.realm;

import mobi.ixderia.littlegamecenter.modle.GameList;

public interface mobi_ixderia_littlegamecenter_modle_GameDataRealmProxyInterface {
    public String realmGet$game_type();
    public void realmSet$game_type(String value);
    public RealmList<GameList> realmGet$list();
    public void realmSet$list(RealmList<GameList> value);
}

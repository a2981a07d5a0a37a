/*
 * Accessor pairs for the UserInfo_RankInfo model: game_name and pronvince as String, and rank as
 * int.
 */
package io.realm;

public interface mobi_ixderia_littlegamecenter_modle_UserInfo_RankInfoRealmProxyInterface {
    public String realmGet$game_name();
    public void realmSet$game_name(String value);
    public String realmGet$pronvince();
    public void realmSet$pronvince(String value);
    public int realmGet$rank();
    public void realmSet$rank(int value);
}

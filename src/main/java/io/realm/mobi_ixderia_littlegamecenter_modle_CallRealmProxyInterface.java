/*
 * Declares a realmGet$/realmSet$ accessor pair for each field of the Call model: rank, pick and
 * weigh as int, and cno, game_name, pronvince and img_url as String. Each setter takes the type
 * its getter returns.
 */
package io.realm;

public interface mobi_ixderia_littlegamecenter_modle_CallRealmProxyInterface {
    public int realmGet$rank();
    public void realmSet$rank(int value);
    public String realmGet$cno();
    public void realmSet$cno(String value);
    public int realmGet$pick();
    public void realmSet$pick(int value);
    public String realmGet$game_name();
    public void realmSet$game_name(String value);
    public String realmGet$pronvince();
    public void realmSet$pronvince(String value);
    public String realmGet$img_url();
    public void realmSet$img_url(String value);
    public int realmGet$weigh();
    public void realmSet$weigh(int value);
}

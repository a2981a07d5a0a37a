/*
 * Accessor pairs for the StageInfoRealObj model: level, score, stage and update_score as int, and
 * stage_name as a String, each setter taking its getter's type.
 */
package io.realm;

public interface mobi_ixderia_littlegamecenter_modle_StageInfoRealObjRealmProxyInterface {
    public int realmGet$level();
    public void realmSet$level(int value);
    public int realmGet$score();
    public void realmSet$score(int value);
    public int realmGet$stage();
    public void realmSet$stage(int value);
    public String realmGet$stage_name();
    public void realmSet$stage_name(String value);
    public int realmGet$update_score();
    public void realmSet$update_score(int value);
}

/*
 * Declares a matching read and write accessor, realmGet$ and realmSet$, for each persisted field
 * of the voice room record, so the storage layer can reach every field through one interface.
 * Scalar fields are either strings or ints, while ownerInfo and gameInfo link to other model
 * objects.
 */
package io.realm;

import mobi.ixderia.littlegamecenter.voiceroom.model.GameInfo;
import mobi.ixderia.littlegamecenter.voiceroom.model.OwnerInfo;

public interface mobi_ixderia_littlegamecenter_voiceroom_model_VoiceBeanRealmProxyInterface {
    /**
     * Each getter has a setter for the same field with the same type, so adding a field needs both
     * methods.
     */
    public String realmGet$room_id();
    public void realmSet$room_id(String value);
    public String realmGet$game_id();
    public void realmSet$game_id(String value);
    public String realmGet$owner();
    public void realmSet$owner(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$on_voice_m_cnt();
    public void realmSet$on_voice_m_cnt(int value);
    public int realmGet$on_voice_f_cnt();
    public void realmSet$on_voice_f_cnt(int value);
    public int realmGet$create_time();
    public void realmSet$create_time(int value);
    public String realmGet$create_time_desc();
    public void realmSet$create_time_desc(String value);
    public String realmGet$notify();
    public void realmSet$notify(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public int realmGet$on_voice_cnt();
    public void realmSet$on_voice_cnt(int value);
    public int realmGet$on_voice_limit();
    public void realmSet$on_voice_limit(int value);
    public int realmGet$enter_room_cnt();
    public void realmSet$enter_room_cnt(int value);
    public String realmGet$background_url();
    public void realmSet$background_url(String value);
    /**
     * These two pairs take and return whole model objects rather than values, so a setter stores a
     * link to another record instead of a copy of its fields.
     */
    public OwnerInfo realmGet$ownerInfo();
    public void realmSet$ownerInfo(OwnerInfo value);
    public GameInfo realmGet$gameInfo();
    public void realmSet$gameInfo(GameInfo value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public int realmGet$in_room();
    public void realmSet$in_room(int value);
    public String realmGet$privateX();
    public void realmSet$privateX(String value);
    public int realmGet$viewType();
    public void realmSet$viewType(int value);
}

/*
 * Declares the Realm accessor pairs for a voice-room subtype record: an int type, a String title,
 * and a list of linked objects under sub.
 */
package io.realm;

import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;

public interface mobi_ixderia_littlegamecenter_modle_GameSubTypeVoiceRoomRealmProxyInterface {
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public RealmList<VoicePartyRoomBean> realmGet$sub();
    public void realmSet$sub(RealmList<VoicePartyRoomBean> value);
}

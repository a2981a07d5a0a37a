/*
 * Accessor pairs for the MikeSpeakerData model: mike_state and speaker_state as int, and uid as a
 * String.
 */
package io.realm;

public interface mobi_ixderia_littlegamecenter_modle_MikeSpeakerDataRealmProxyInterface {
    public int realmGet$mike_state();
    public void realmSet$mike_state(int value);
    public int realmGet$speaker_state();
    public void realmSet$speaker_state(int value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
}

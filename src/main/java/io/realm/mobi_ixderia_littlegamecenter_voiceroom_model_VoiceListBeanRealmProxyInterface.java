/*
 * Declares accessors for a page of voice rooms: two linked lists of records plus an int total.
 */
package io.realm;

import mobi.ixderia.littlegamecenter.modle.Banner;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

public interface mobi_ixderia_littlegamecenter_voiceroom_model_VoiceListBeanRealmProxyInterface {
    /**
     * Both list fields use Realm's own RealmList type, so their setters need a RealmList rather
     * than a plain Java list.
     */
    public RealmList<VoiceBean> realmGet$list();
    public void realmSet$list(RealmList<VoiceBean> value);
    public RealmList<Banner> realmGet$banner();
    public void realmSet$banner(RealmList<Banner> value);
    public int realmGet$total();
    public void realmSet$total(int value);
}

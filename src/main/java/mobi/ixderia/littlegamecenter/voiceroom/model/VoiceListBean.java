/*
 * Holds one page of voice room results as a Realm record: a list of VoiceBean rooms, a list of
 * Banner entries and a total count. As in VoiceBean, the accessors go through realmGet$ and
 * realmSet$, so a managed instance reads its lists from the database.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_voiceroom_model_VoiceListBeanRealmProxyInterface;

import mobi.ixderia.littlegamecenter.modle.Banner;

public class VoiceListBean extends RealmObject
        implements mobi_ixderia_littlegamecenter_voiceroom_model_VoiceListBeanRealmProxyInterface {
    /**
     * RealmList is how Realm stores to-many links. On a managed bean the returned list is live,
     * and changes to it need a write transaction.
     */
    private RealmList<VoiceBean> list;
    private RealmList<Banner> banner;
    /**
     * total is stored as given; it is not computed from the size of the list.
     */
    private int total;

    public VoiceListBean() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<VoiceBean> getList() {
        return realmGet$list();
    }

    public void setList(RealmList<VoiceBean> list) {
        realmSet$list(list);
    }

    /**
     * The getBannList and setBannList pair reads and writes the field named banner.
     */
    public RealmList<Banner> getBannList() {
        return realmGet$banner();
    }

    public void setBannList(RealmList<Banner> list) {
        realmSet$banner(list);
    }

    public int getTotal() {
        return realmGet$total();
    }

    public void setTotal(int total) {
        realmSet$total(total);
    }

    @Override
    public RealmList<Banner> realmGet$banner() {
        return banner;
    }

    @Override
    public RealmList<VoiceBean> realmGet$list() {
        return list;
    }

    @Override
    public int realmGet$total() {
        return total;
    }

    @Override
    public void realmSet$banner(RealmList<Banner> banner) {
        this.banner = banner;
    }

    @Override
    public void realmSet$list(RealmList<VoiceBean> list) {
        this.list = list;
    }

    @Override
    public void realmSet$total(int total) {
        this.total = total;
    }
}

/*
 * One row of a ranking stored in Realm: rank number, name and a province string as in the sample
 * above. The getters and setters call the realmGet$/realmSet$ pair, so a managed Realm proxy can
 * serve the values from the database, while an unmanaged copy keeps them in its own fields.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_UserInfo_RankInfoRealmProxyInterface;

import java.io.Serializable;

public class UserInfo_RankInfo extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_modle_UserInfo_RankInfoRealmProxyInterface {
    /**
     * rank : 1
     * game_name : 测试用户001
     * pronvince : 广东 广州
     */

    private int rank;
    private String game_name;
    private String pronvince;

    /**
     * Only a Realm-generated proxy passes this instanceof test and gets its object context
     * injected; objects created with new stay plain.
     */
    public UserInfo_RankInfo() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Go through realmGet$/realmSet$ even inside this class, since on a managed object the backing
     * fields are not kept up to date.
     */
    public int getRank() {
        return realmGet$rank();
    }

    public void setRank(int rank) {
        realmSet$rank(rank);
    }

    public String getGame_name() {
        return realmGet$game_name();
    }

    public void setGame_name(String game_name) {
        realmSet$game_name(game_name);
    }

    public String getPronvince() {
        return realmGet$pronvince();
    }

    public void setPronvince(String pronvince) {
        realmSet$pronvince(pronvince);
    }

    /**
     * Direct field access for the unmanaged case; the interface requires one getter and setter
     * pair per persisted field.
     */
    @Override
    public String realmGet$game_name() {
        return game_name;
    }

    @Override
    public String realmGet$pronvince() {
        return pronvince;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public void realmSet$game_name(String game_name) {
        this.game_name = game_name;
    }

    @Override
    public void realmSet$pronvince(String pronvince) {
        this.pronvince = pronvince;
    }

    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }
}

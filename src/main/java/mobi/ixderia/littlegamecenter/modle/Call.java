/*
 * Holds one entry of the call ranking list as a Realm-storable record with seven fields. Each
 * public getter and setter passes the work to its matching realmGet$/realmSet$ method and never
 * touches the field itself. A subclass that overrides those methods, as Realm proxies do,
 * therefore controls where values are read and written, while callers keep using the same getters.
 * On a plain unmanaged instance, each pair just reads and writes its field.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_CallRealmProxyInterface;

import java.io.Serializable;

/**
 *    desc   : 呼号排行榜
 */

public class Call extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_modle_CallRealmProxyInterface {
    /**
     * Position in the ranking as an int, so it reads 0 until it is set.
     */
    private int rank;
    /**
     * Held as a String, so unlike the int fields it reads null until set.
     */
    private String cno;
    private int pick;
    private String game_name;
    private String pronvince;
    private String img_url;
    private int weigh;

    public Call() {
        // Managed Realm proxies need their object context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getRank() {
        // Reads through realmGet$rank rather than the field, so an overriding subclass answers
        // instead; every getter below takes the same route.
        return realmGet$rank();
    }

    public void setRank(int rank) {
        realmSet$rank(rank);
    }

    public String getCno() {
        return realmGet$cno();
    }

    public void setCno(String cno) {
        realmSet$cno(cno);
    }

    public int getPick() {
        return realmGet$pick();
    }

    public void setPick(int pick) {
        realmSet$pick(pick);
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

    public String getImg_url() {
        return realmGet$img_url();
    }

    public void setImg_url(String img_url) {
        realmSet$img_url(img_url);
    }

    public int getWeigh() {
        return realmGet$weigh();
    }

    public void setWeigh(int weigh) {
        realmSet$weigh(weigh);
    }

    /**
     * Plain field access for unmanaged objects. Each public accessor in this class routes through
     * a pair like this one, and this pair is what an overriding subclass replaces.
     */
    @Override
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    @Override
    public String realmGet$cno() {
        return cno;
    }

    @Override
    public void realmSet$cno(String cno) {
        this.cno = cno;
    }

    @Override
    public int realmGet$pick() {
        return pick;
    }

    @Override
    public void realmSet$pick(int pick) {
        this.pick = pick;
    }

    @Override
    public String realmGet$game_name() {
        return game_name;
    }

    @Override
    public void realmSet$game_name(String game_name) {
        this.game_name = game_name;
    }

    @Override
    public String realmGet$pronvince() {
        return pronvince;
    }

    @Override
    public void realmSet$pronvince(String pronvince) {
        this.pronvince = pronvince;
    }

    @Override
    public String realmGet$img_url() {
        return img_url;
    }

    @Override
    public void realmSet$img_url(String img_url) {
        this.img_url = img_url;
    }

    @Override
    public int realmGet$weigh() {
        return weigh;
    }

    @Override
    public void realmSet$weigh(int weigh) {
        this.weigh = weigh;
    }
}

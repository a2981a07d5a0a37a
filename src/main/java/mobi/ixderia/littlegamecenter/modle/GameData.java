/*
 * Stores in Realm one group of GameList entries keyed by game_type, with list holding those
 * entries in order. The @PrimaryKey lets at most one stored GameData exist per game_type value.
 * The public getters and setters go through the realmGet$ and realmSet$ methods instead of the
 * fields. A managed proxy overrides those methods to read and write the database, while an
 * unmanaged instance just uses the plain fields.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_GameDataRealmProxyInterface;

public class GameData extends RealmObject implements mobi_ixderia_littlegamecenter_modle_GameDataRealmProxyInterface {

    @PrimaryKey
    private String game_type;
    private RealmList<GameList> list;

    public GameData() {
        // Managed proxies need their Realm context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getGame_type() {
        return realmGet$game_type();
    }

    public void setGame_type(String game_type) {
        realmSet$game_type(game_type);
    }

    public RealmList<GameList> getList() {
        return realmGet$list();
    }

    public void setList(RealmList<GameList> list) {
        realmSet$list(list);
    }

    @Override
    public String realmGet$game_type() {
        return game_type;
    }

    @Override
    public RealmList<GameList> realmGet$list() {
        return list;
    }

    @Override
    public void realmSet$game_type(String game_type) {
        this.game_type = game_type;
    }

    @Override
    public void realmSet$list(RealmList<GameList> list) {
        this.list = list;
    }
}

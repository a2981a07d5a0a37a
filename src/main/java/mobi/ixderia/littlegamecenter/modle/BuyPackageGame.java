/*
 * Realm model for one game in a package: an int game value, a name, a bg string and its own list
 * of BulletScreenBean entries.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class BuyPackageGame extends RealmObject implements Serializable {

    private int game;
    private String name;
    private String bg;
    /**
     * On an unmanaged instance this is null until set. On a managed one the getter returns the
     * Realm-backed list.
     */
    private RealmList<BulletScreenBean> bullet_screen;

    public int getGame() {
        return game;
    }

    public void setGame(int game) {
        this.game = game;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public RealmList<BulletScreenBean> getBullet_screen() {
        return bullet_screen;
    }

    public void setBullet_screen(RealmList<BulletScreenBean> bullet_screen) {
        this.bullet_screen = bullet_screen;
    }
}

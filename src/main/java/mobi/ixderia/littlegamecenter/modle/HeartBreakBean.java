/*
 * A Realm-persisted, Serializable record of a game string and two image strings, img_1 and img_2.
 * When Realm manages an instance, its values are read and written through these accessors.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

import java.io.Serializable;

public class HeartBreakBean extends RealmObject implements Serializable {
    private String img_1;
    private String img_2;
    private String game;

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getImg_1() {
        return img_1;
    }

    public void setImg_1(String img_1) {
        this.img_1 = img_1;
    }

    public String getImg_2() {
        return img_2;
    }

    public void setImg_2(String img_2) {
        this.img_2 = img_2;
    }
}

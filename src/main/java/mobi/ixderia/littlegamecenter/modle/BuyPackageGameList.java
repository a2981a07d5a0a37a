/*
 * Realm record holding the list of BuyPackageGame entries together with a common bullet-screen
 * list.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.List;

public class BuyPackageGameList extends RealmObject implements Serializable {

    // 主键
    @PrimaryKey
    private String id;

    /**
     * Realm-managed lists; on unmanaged instances they are null until set.
     */
    private RealmList<BuyPackageGame> list;

    private RealmList<BulletScreenBean> common_bullet_screen;


    /**
     * Every new instance gets the primary key "1", and Realm allows one object per key value, so
     * saving any instance targets the same stored row.
     */
    public BuyPackageGameList() {
        this.id = "1";
    }

    /**
     * The getters return plain List types, wider than the RealmList types the setters take.
     */
    public List<BulletScreenBean> getCommon_bullet_screen() {
        return common_bullet_screen;
    }

    public void setCommon_bullet_screen(RealmList<BulletScreenBean> common_bullet_screen) {
        this.common_bullet_screen = common_bullet_screen;
    }

    public List<BuyPackageGame> getList() {
        return list;
    }

    public void setList(RealmList<BuyPackageGame> list) {
        this.list = list;
    }

}

/*
 * Holds one stage's record (score, stage id, level, update score and name) as a Realm model class
 * that can also be serialized. Each public getter and setter goes through the matching
 * realmGet$/realmSet$ method rather than touching the field directly. That routing lets a Realm
 * proxy subclass replace the accessors for a managed object, while an unmanaged instance just
 * reads and writes its own fields.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_StageInfoRealObjRealmProxyInterface;

import java.io.Serializable;

public class StageInfoRealObj  extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_modle_StageInfoRealObjRealmProxyInterface {

    private int score;

    //stage_id
    private int stage;

    //level
    private  int level;

    //update_score
    private  int update_score;

    //stage_name
    private  String stage_name;

    /**
     * Realm builds managed objects as generated proxy subclasses, so this check is true only for
     * those, which get their object context set up here; a plain new instance skips it and stays
     * unmanaged.
     */
    public StageInfoRealObj() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Always read through realmGet$ rather than the field, because on a managed proxy the field
     * itself is not where the stored value lives.
     */
    public int getScore() {
        return realmGet$score();
    }

    public void setScore(int score) {
        realmSet$score(score);
    }

    public int getStage() {
        return realmGet$stage();
    }

    public void setStage(int stage) {
        realmSet$stage(stage);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }

    public int getUpdate_score() {
        return realmGet$update_score();
    }

    public void setUpdate_score(int update_score) {
        realmSet$update_score(update_score);
    }

    public String getStage_name() {
        return realmGet$stage_name();
    }

    public void setStage_name(String stage_name) {
        realmSet$stage_name(stage_name);
    }

    /**
     * Plain field reads, used only while the object is unmanaged; a proxy overrides these to reach
     * the database row instead.
     */
    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public int realmGet$score() {
        return score;
    }

    @Override
    public int realmGet$stage() {
        return stage;
    }

    @Override
    public String realmGet$stage_name() {
        return stage_name;
    }

    @Override
    public int realmGet$update_score() {
        return update_score;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

    @Override
    public void realmSet$score(int score) {
        this.score = score;
    }

    @Override
    public void realmSet$stage(int stage) {
        this.stage = stage;
    }

    @Override
    public void realmSet$stage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    @Override
    public void realmSet$update_score(int update_score) {
        this.update_score = update_score;
    }
}

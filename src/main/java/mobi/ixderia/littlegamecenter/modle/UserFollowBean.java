/*
 * Read-only view of one user's follow and stage state. Note that is_follow and stagePkScore are
 * kept as strings and stageState as an int; a missing stageInfo reads as null.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class UserFollowBean implements Serializable {
    private String uid;
    private String is_follow;
    private int stageState;
    private String stagePkScore;
    private StageInfo stageInfo;

    public String getUid() {
        return uid;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public int getStageState() {
        return stageState;
    }

    public String getStagePkScore() {
        return stagePkScore;
    }

    public StageInfo getStageInfo() {
        return stageInfo;
    }
}

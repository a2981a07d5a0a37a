/*
 * Holds a user's stage state: uid, the stage number and stage_name, level, score, update_score,
 * level_need_score and stagePkScore. All are read-only ints except uid and stage_name. Nothing
 * here links the scores to one another, so any progress figure must be worked out by the caller.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class StageInfo implements Serializable {
    private String uid;
    private int stage;
    private String stage_name;
    private int level;
    private int score;
    private int update_score;
    private int level_need_score;
    private int stagePkScore;

    public String getUid() {
        return uid;
    }

    public int getStage() {
        return stage;
    }

    public String getStage_name() {
        return stage_name;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public int getUpdate_score() {
        return update_score;
    }

    public int getLevel_need_score() {
        return level_need_score;
    }

    public int getStagePkScore() {
        return stagePkScore;
    }
}

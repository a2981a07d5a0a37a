/*
 * End-of-battle result for one player. It is read-only through getters and nests stage data, a
 * list of BattleListInfo entries and an ADInfo object. robot and stageState are ints that read 0
 * when absent. The other scalars are strings.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

public class BattleEndingList implements Serializable {
    private String uid;
    private String nickname;
    private String gender;
    private String profileImageUrl;
    private String score;
    /**
     * Held as strings, so text order misleads: "9" sorts after "10". Comparing score with
     * history_hightest_score needs parsing first.
     */
    private String history_hightest_score;
    private String pk_result_type;
    private int robot;
    private String title;
    private int stageState;
    private String stagePkScore;
    private StageInfo stageInfo;
    /**
     * Has no initializer, so it is null, not empty, when never set.
     */
    private List<BattleListInfo> info;
    private ADInfo AD;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getScore() {
        return score;
    }

    public String getHistory_hightest_score() {
        return history_hightest_score;
    }

    public String getPk_result_type() {
        return pk_result_type;
    }

    public int getRobot() {
        return robot;
    }

    public String getTitle() {
        return title;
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

    public List<BattleListInfo> getInfo() {
        return info;
    }

    public ADInfo getAD() {
        return AD;
    }
}

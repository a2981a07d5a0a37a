/*
 * One player row with win and loss counts, all as strings. It is read through getters.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class BattleList implements Serializable {
    private String uid;
    private String nickname;
    private String gender;
    private String profileImageUrl;
    private String is_follow;
    private String wins;
    private String loses;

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

    public String getIs_follow() {
        return is_follow;
    }

    /**
     * The only setter, so is_follow is the one value that can change after the row is filled.
     */
    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getWins() {
        return wins;
    }

    public String getLoses() {
        return loses;
    }
}

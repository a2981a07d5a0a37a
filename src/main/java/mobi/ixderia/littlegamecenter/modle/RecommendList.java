/*
 * Holds one recommended user: uid, nickname, gender, avatar url and a text line, all read-only
 * Strings. gender is a String here, while ContributionBean's entries use an int.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class RecommendList implements Serializable {
    private String uid;
    private String nickname;
    private String gender;
    private String profileImageUrl;
    private String text;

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

    public String getText() {
        return text;
    }
}

/*
 * One ranking row with no setters. Every field, including rank and val, is a String, so sorting or
 * arithmetic needs parsing first.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class AllTopList implements Serializable {
    private String uid;
    private String nickname;
    private String profileImageUrl;
    private String rank;
    private String val;
    private String is_follow;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getRank() {
        return rank;
    }

    public String getVal() {
        return val;
    }

    public String getIs_follow() {
        return is_follow;
    }
}

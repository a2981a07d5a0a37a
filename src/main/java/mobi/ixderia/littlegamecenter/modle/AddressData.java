/*
 * One address-book entry, read through getters only. Every field is a String, so gender and
 * is_follow arrive as text and must be parsed or compared as text.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class AddressData implements Serializable {
    private String uid;
    private String nickname;
    private String gender;
    private String is_follow;
    private String profileImageUrl;
    private String book_name;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getBook_name() {
        return book_name;
    }
}

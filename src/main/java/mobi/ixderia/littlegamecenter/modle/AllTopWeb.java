/*
 * Serializable bean that pairs the current user's own rank, score, avatar URL and nickname with a
 * state string and a list of AllTopList entries; it only stores values.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

public class AllTopWeb implements Serializable{

    /**
     * Rank and score are strings, so they must be parsed before any numeric comparison.
     */
    private String my_rank;
    private String my_score;
    private String my_profile_image_url;
    private String nickname;
    private String state;
    /**
     * Stored by reference and null until setList is called. Java serialization of this object also
     * needs the list and its AllTopList elements to be serializable.
     */
    private List<AllTopList> list;

    public String getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(String my_rank) {
        this.my_rank = my_rank;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<AllTopList> getList() {
        return list;
    }

    public void setList(List<AllTopList> list) {
        this.list = list;
    }

    public String getMy_score() {
        return my_score;
    }

    public void setMy_score(String my_score) {
        this.my_score = my_score;
    }

    public String getMy_profile_image_url() {
        return my_profile_image_url;
    }

    public void setMy_profile_image_url(String my_profile_image_url) {
        this.my_profile_image_url = my_profile_image_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

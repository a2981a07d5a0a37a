/*
 * Weekly leaderboard payload that can be serialized: the caller's own rank, score, picture and
 * nickname, a state string, and a list of WeekTopList entries. It is a plain holder with getters
 * and setters.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

public class WeekTopWeb implements Serializable {

    /**
     * my_rank : 1
     * my_score : 11458
     * list : []
     */

    private String my_rank;
    /**
     * Rank and score are Strings even though the sample values are numeric, so numeric use needs
     * parsing.
     */
    private String my_score;
    private String state;
    private String my_profile_image_url;
    private  String nickname;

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

    public List<WeekTopList> getList() {
        return list;
    }

    public void setList(List<WeekTopList> list) {
        this.list = list;
    }

    /**
     * May be empty, as the sample list shows, or null if never set; getList returns this reference
     * unchanged.
     */
    private List<WeekTopList> list;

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

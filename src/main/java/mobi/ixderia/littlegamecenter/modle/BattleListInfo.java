/*
 * Battle statistics against one opponent: opponent uid, games played, wins and a follow flag, all
 * kept as strings.
 */
package mobi.ixderia.littlegamecenter.modle;

public class BattleListInfo {

    /**
     * opposite_uid : 59
     * play_cnt : 27
     * win_cnt : 18
     * is_follow : 1
     */

    private String opposite_uid;
    /**
     * Counts are strings, so a win rate needs parsing first; with the sample values 27 and 18 it
     * is 18/27 ≈ 0.67.
     */
    private String play_cnt;
    private String win_cnt;
    /**
     * A string flag, compared as text rather than as a boolean.
     */
    private String is_follow;

    public String getOpposite_uid() {
        return opposite_uid;
    }

    public void setOpposite_uid(String opposite_uid) {
        this.opposite_uid = opposite_uid;
    }

    public String getPlay_cnt() {
        return play_cnt;
    }

    public void setPlay_cnt(String play_cnt) {
        this.play_cnt = play_cnt;
    }

    public String getWin_cnt() {
        return win_cnt;
    }

    public void setWin_cnt(String win_cnt) {
        this.win_cnt = win_cnt;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}

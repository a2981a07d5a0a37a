/*
 * Serializable holder for one game in the user's recent winning results: its game id, win count,
 * image URL and game name, all kept as strings with plain getters and setters.
 */
package mobi.ixderia.littlegamecenter.me.beans;

import java.io.Serializable;

/**
 * 最近 -我赢得的结果单实体类
 */

public class RecentPlayResultItem implements Serializable {
    private String gameid;
    private String win_cnt;
    private String img_url;
    private String gamename;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getWin_cnt() {
        return win_cnt;
    }

    public void setWin_cnt(String win_cnt) {
        this.win_cnt = win_cnt;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }
}

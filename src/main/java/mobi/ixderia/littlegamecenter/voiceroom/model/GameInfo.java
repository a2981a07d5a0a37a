/*
 * Holds one game's display data for the voice room: a name, three image URLs, an integer status
 * and a player cap. It extends RealmObject so Realm can persist it, and is Serializable so it can
 * also be passed as a serialized object. Every field is read and written only through its plain
 * getter and setter.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class GameInfo extends RealmObject implements Serializable {

    private String gamename;
    private String img_url;
    private String cover_url;
    private String median_cover_url;
    private int status;
    /**
     * Player cap as an int; it is 0 until set, and nothing here bounds it.
     */
    private int max_players_num;

    public int getMax_players_num() {
        return max_players_num;
    }

    public void setMax_players_num(int max_players_num) {
        this.max_players_num = max_players_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getMedian_cover_url() {
        return median_cover_url;
    }

    public void setMedian_cover_url(String median_cover_url) {
        this.median_cover_url = median_cover_url;
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes, so a null field prints as 'null' and an empty one as
        // ''.
        return "GameInfo{" +
                "gamename='" + gamename + '\'' +
                ", img_url='" + img_url + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", median_cover_url='" + median_cover_url + '\'' +
                ", status=" + status +
                ", max_players_num=" + max_players_num +
                '}';
    }
}

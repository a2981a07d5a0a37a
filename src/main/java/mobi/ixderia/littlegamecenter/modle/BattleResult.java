/*
 * End-of-battle result bean: game id, name, image URL and type, the engine type and screen
 * orientation, the string flags show_ad, exit_status and is_log_score, and a list of
 * BattleEndingList entries.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class BattleResult {


    /**
     * All flags here are strings, so checks must compare text values; a numeric comparison would
     * need parsing first.
     */
    private String show_ad;
    private String exit_status;
    private String game_id;
    private String game_name;
    private String is_log_score;
    private String game_img_url;
    private String game_type;
    private String and_game_engine_type;
    private String and_screen_orientation;
    /**
     * Null until setList is called, and stored by reference, so changes a caller makes to the
     * returned list are visible here.
     */
    private List<BattleEndingList> list;

    public List<BattleEndingList> getList() {
        return list;
    }

    public void setList(List<BattleEndingList> list) {
        this.list = list;
    }


    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getIs_log_score() {
        return is_log_score;
    }

    public void setIs_log_score(String is_log_score) {
        this.is_log_score = is_log_score;
    }

    public String getGame_img_url() {
        return game_img_url;
    }

    public void setGame_img_url(String game_img_url) {
        this.game_img_url = game_img_url;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getAnd_game_engine_type() {
        return and_game_engine_type;
    }

    public void setAnd_game_engine_type(String and_game_engine_type) {
        this.and_game_engine_type = and_game_engine_type;
    }

    public String getAnd_screen_orientation() {
        return and_screen_orientation;
    }

    public void setAnd_screen_orientation(String and_screen_orientation) {
        this.and_screen_orientation = and_screen_orientation;
    }

    public String getExit_status() {
        return exit_status;
    }

    public void setExit_status(String exit_status) {
        this.exit_status = exit_status;
    }


    public String getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(String show_ad) {
        this.show_ad = show_ad;
    }

    /**
     * The text omits show_ad and exit_status. The list is printed through its own toString, so
     * each BattleEndingList element shows its own toString.
     */
    @Override
    public String
    toString() {
        // String fields that were never set print as the text null inside the quotes.
        return "BattleResult{" +
                "game_id='" + game_id + '\'' +
                ", game_name='" + game_name + '\'' +
                ", is_log_score='" + is_log_score + '\'' +
                ", game_img_url='" + game_img_url + '\'' +
                ", list=" + list +
                ", game_type='" + game_type + '\'' +
                ", and_game_engine_type='" + and_game_engine_type + '\'' +
                ", and_screen_orientation='" + and_screen_orientation + '\'' +
                '}';
    }
}

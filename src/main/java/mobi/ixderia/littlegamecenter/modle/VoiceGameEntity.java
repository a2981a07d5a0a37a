/*
 * Plain data holder for a voice game entry: id, win count, name, several image URLs, a score flag,
 * a status and player-count bounds, each with a getter and setter. It keeps no logic and links to
 * no other class; the Javadoc above gives the meaning of most fields.
 */
package mobi.ixderia.littlegamecenter.modle;

public class VoiceGameEntity {
    /**
     * game_id / 游戏id
     * win_cnt / 游戏胜利次数 ？ ？ ？
     * game_name / 游戏名称
     * img_url / 头像
     * cover_url / 大图
     * speech_room_url / 游戏规则背景图
     * median_cover_url / 中图
     * is_log_score / 是否使用分数
     */
    private  long status;
    /**
     * Lower and upper bound on players in a game; nothing here checks that the minimum does not
     * exceed the maximum.
     */
    private int min_players_num;
    private int max_players_num;

    /**
     * Status is a long, unlike the int id and counts, so callers must read it with getStatus and
     * not narrow it to int.
     */
    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public int getMin_players_num() {
        return min_players_num;
    }

    public void setMin_players_num(int min_players_num) {
        this.min_players_num = min_players_num;
    }

    public int getMax_players_num() {
        return max_players_num;
    }

    public void setMax_players_num(int max_players_num) {
        this.max_players_num = max_players_num;
    }

    /**
     * These fields match the keys listed in the Javadoc at the top of the class.
     */
    private int game_id;
    private int win_cnt;
    private String game_name;
    private String img_url;
    private String cover_url;
    private String speech_room_url;
    private String median_cover_url;
    /**
     * Kept as a String rather than a boolean, so callers must compare the text to find out whether
     * scores are used.
     */
    private String is_log_score;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getWin_cnt() {
        return win_cnt;
    }

    public void setWin_cnt(int win_cnt) {
        this.win_cnt = win_cnt;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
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

    public String getSpeech_room_url() {
        return speech_room_url;
    }

    public void setSpeech_room_url(String speech_room_url) {
        this.speech_room_url = speech_room_url;
    }

    public String getMedian_cover_url() {
        return median_cover_url;
    }

    public void setMedian_cover_url(String median_cover_url) {
        this.median_cover_url = median_cover_url;
    }

    public String getIs_log_score() {
        return is_log_score;
    }

    public void setIs_log_score(String is_log_score) {
        this.is_log_score = is_log_score;
    }

    /**
     * Prints only the fields listed in the Javadoc; status and the two player-count bounds are
     * left out of the output.
     */
    @Override
    public String toString() {
        return "VoiceGameEntity{" +
                "game_id=" + game_id +
                ", win_cnt=" + win_cnt +
                ", game_name='" + game_name + '\'' +
                ", img_url='" + img_url + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", speech_room_url='" + speech_room_url + '\'' +
                ", median_cover_url='" + median_cover_url + '\'' +
                ", is_log_score='" + is_log_score + '\'' +
                '}';
    }


}

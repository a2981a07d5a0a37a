/*
 * Holds one game's listing data as private fields, each with a plain getter and setter and no
 * logic or checks. Setters store values as given, null included, and getters return them
 * unchanged. Every value is a string except the highest score, so counts, versions and flags
 * arrive as text that callers must interpret.
 */
package cn.jiguang.imui.commons.models;

public class GameList {

    //游戏id
    private String game_id;
    //游戏名称
    private String game_name;
    //游戏描述
    private String desc;
    //游戏图片
    private String img_url;
    //在线人数
    private String online_player_cnt;
    //游戏颜色
    private String color;
    //热更新版本
    private String hot_update_version;
    //热更新链接
    private String hot_update_url;
    //屏幕方向
    private String screen_orientation;
    //游戏封面图url
    private String cover_url;
    //游戏类型
    private String game_type;
    //是否推荐游戏
    private String recommand;
    //是否是最多玩的游戏
    private String is_most_play;
    //最高记录
    private int history_hightest_score;
    // 游戏引擎模式
    private String game_engine_type;
    // 游戏中央位置的 url
    private String median_cover_url;
    // 游戏推荐图片的 url
    private String recommend_img_url;

    /**
     * The id is a string, so compare ids with equals() rather than ==.
     */
    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * The player count is text; parse it before sorting or doing arithmetic, and expect null when
     * it was never set.
     */
    public String getOnline_player_cnt() {
        return online_player_cnt;
    }

    public void setOnline_player_cnt(String online_player_cnt) {
        this.online_player_cnt = online_player_cnt;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The version is text, so any ordering between versions depends on how the caller compares the
     * strings.
     */
    public String getHot_update_version() {
        return hot_update_version;
    }

    public void setHot_update_version(String hot_update_version) {
        this.hot_update_version = hot_update_version;
    }

    public String getHot_update_url() {
        return hot_update_url;
    }

    public void setHot_update_url(String hot_update_url) {
        this.hot_update_url = hot_update_url;
    }

    /**
     * Returned exactly as stored; turning it into an Android screen orientation is left to the
     * caller.
     */
    public String getScreen_orientation() {
        return screen_orientation;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    /**
     * This flag is a string, and this class fixes no encoding for true or false, so callers must
     * compare it against the values the data source writes.
     */
    public String getRecommand() {
        return recommand;
    }

    public void setRecommand(String recommand) {
        this.recommand = recommand;
    }

    public String getIs_most_play() {
        return is_most_play;
    }

    public void setIs_most_play(String is_most_play) {
        this.is_most_play = is_most_play;
    }

    /**
     * This is a primitive int, so a score that was never set reads as 0 rather than null.
     */
    public int getHistory_hightest_score() {
        return history_hightest_score;
    }

    public void setHistory_hightest_score(int history_hightest_score) {
        this.history_hightest_score = history_hightest_score;
    }

    public String getGame_engine_type() {
        return game_engine_type;
    }

    public void setGame_engine_type(String game_engine_type) {
        this.game_engine_type = game_engine_type;
    }

    public String getMedian_cover_url() {
        return median_cover_url;
    }

    public void setMedian_cover_url(String median_cover_url) {
        this.median_cover_url = median_cover_url;
    }

    public String getRecommend_img_url() {
        return recommend_img_url;
    }

    public void setRecommend_img_url(String recommend_img_url) {
        this.recommend_img_url = recommend_img_url;
    }
}

/*
 * Describes one game offered in a new-game pop-up: identity, pop-up type, image and cover links,
 * hot-update data, and launch settings. Every field except isPop is a string that is set and read
 * unchanged. isPop is an int marking whether the pop-up has been shown. The class implements
 * Serializable, so any field type added later must also be serializable for an instance to be
 * written out.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

/**
 * Des 新游戏弹框
 */

public class NewGamePopData implements Serializable{
    private String game_id;             //游戏id
    private String game_name;           //游戏名称
    /**
     * Held as text; a value outside "1" to "3" is stored without complaint.
     */
    private String pop_type;            //1.vip专享,2.充值送币,3.免费
    private String banner_url;
    private String img_url;             //方形图片链接
    private String game_type;           //游戏编码
    private String cover_url;           //游戏封面
    private String median_cover_url;    //游戏封面中图
    private String recommend_img_url;   //游戏封面封面推荐
    /**
     * Kept as a string, so comparing it with another version means parsing it; nothing here does
     * that.
     */
    private String hot_update_version;  //游戏在线热更新版本
    private String hot_update_url;      //游戏热更新更新地址
    private String screen_orientation;  //'游戏横竖屏 ,1.竖屏,2.横屏					 '
    /**
     * A string code with three documented values; the class stores any text, so a caller must
     * handle values outside them.
     */
    private String game_engine_type;    //'游戏引擎,1 unity,2 cocos对应Android,3 cocos jsb				 '
    private String is_log_score;        //带回传接口的填写2 不带回传或者不想打印的填写1					 '
    /**
     * An int that starts at 0, so an instance on which setIsPop was never called counts as not yet
     * shown.
     */
    private int isPop;      //是否弹过 vip专享 0:未弹,1:已弹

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

    public String getPop_type() {
        return pop_type;
    }

    public void setPop_type(String pop_type) {
        this.pop_type = pop_type;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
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

    public String getRecommend_img_url() {
        return recommend_img_url;
    }

    public void setRecommend_img_url(String recommend_img_url) {
        this.recommend_img_url = recommend_img_url;
    }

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

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public String getGame_engine_type() {
        return game_engine_type;
    }

    public void setGame_engine_type(String game_engine_type) {
        this.game_engine_type = game_engine_type;
    }

    public String getIs_log_score() {
        return is_log_score;
    }

    public void setIs_log_score(String is_log_score) {
        this.is_log_score = is_log_score;
    }

    public int getIsPop() {
        return isPop;
    }

    /**
     * Only stores the flag; marking a pop-up as shown is left to the caller, and nothing here
     * persists it.
     */
    public void setIsPop(int isPop) {
        this.isPop = isPop;
    }
}

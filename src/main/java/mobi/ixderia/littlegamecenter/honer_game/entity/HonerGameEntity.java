/*
 * Holds one game's record for a player as plain fields with getters and setters, with stage and
 * level details nested in a StageInfoBean. HonorGameAdapter hands one instance per row to its
 * holder, so each field is read at bind time. Nothing here validates or derives values.
 */
package mobi.ixderia.littlegamecenter.honer_game.entity;

/**
 * Field names use snake_case and the accessors repeat them, e.g. getImg_url for img_url, so
 * renaming a field must be mirrored in its getter and setter.
 */
public class HonerGameEntity {

    private int gameid;
    private String gamename;
    private String img_url;
    private String cover_url;
    private String median_cover_url;
    /**
     * Stored as a String, unlike the int counters and scores beside it.
     */
    private String is_log_score;
    /**
     * Counters default to 0 when never set, so an unset record reads as a game with no plays or
     * wins.
     */
    private int win_cnt;
    private int play_cnt;
    private int history_best_score;
    private int stage_score;
    /**
     * Null until set; getStageInfo returns it without a check, so readers must handle null.
     */
    private StageInfoBean stageInfo;
    /**
     * Paired with province_rank and national_rank; the same three province and rank fields also
     * appear on HonerStarEntity.ListBean.
     */
    private String province;
    private int province_rank;
    private int national_rank;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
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

    public String getIs_log_score() {
        return is_log_score;
    }

    public void setIs_log_score(String is_log_score) {
        this.is_log_score = is_log_score;
    }

    public int getWin_cnt() {
        return win_cnt;
    }

    public void setWin_cnt(int win_cnt) {
        this.win_cnt = win_cnt;
    }

    public int getPlay_cnt() {
        return play_cnt;
    }

    public void setPlay_cnt(int play_cnt) {
        this.play_cnt = play_cnt;
    }

    public int getHistory_best_score() {
        return history_best_score;
    }

    public void setHistory_best_score(int history_best_score) {
        this.history_best_score = history_best_score;
    }

    public int getStage_score() {
        return stage_score;
    }

    public void setStage_score(int stage_score) {
        this.stage_score = stage_score;
    }

    public StageInfoBean getStageInfo() {
        return stageInfo;
    }

    public void setStageInfo(StageInfoBean stageInfo) {
        this.stageInfo = stageInfo;
    }

    public int getProvince_rank() {
        return province_rank;
    }

    public void setProvince_rank(int province_rank) {
        this.province_rank = province_rank;
    }

    public int getNational_rank() {
        return national_rank;
    }

    public void setNational_rank(int national_rank) {
        this.national_rank = national_rank;
    }

    /**
     * Groups the stage, level and score values plus a challenger flag; unset ints stay 0 and
     * is_challenger stays false.
     */
    public static class StageInfoBean {

        private int stage;
        private int level;
        private int update_score;
        private String stage_name;
        private int level_need_score;
        private int score;
        private boolean is_challenger;

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getUpdate_score() {
            return update_score;
        }

        public void setUpdate_score(int update_score) {
            this.update_score = update_score;
        }

        public String getStage_name() {
            return stage_name;
        }

        public void setStage_name(String stage_name) {
            this.stage_name = stage_name;
        }

        public int getLevel_need_score() {
            return level_need_score;
        }

        public void setLevel_need_score(int level_need_score) {
            this.level_need_score = level_need_score;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * The getter name puts is in front of a field that already starts with is_, giving
         * isIs_challenger.
         */
        public boolean isIs_challenger() {
            return is_challenger;
        }

        public void setIs_challenger(boolean is_challenger) {
            this.is_challenger = is_challenger;
        }
    }
}

/*
 * Holds one ranking response as plain Serializable beans: a match type, a province string, a game
 * id, a StageInfo, a RankDataBean with national and provincial boards, and a list of GameListBean
 * entries. Nothing here computes anything. Each getter returns the stored reference and each
 * setter replaces it, so every holder of the object shares and can change the same lists.
 * RankDataBean wraps two BaseBean boards, and each board holds ListBean rows plus a separate
 * mineRank and mineVal pair. Until they are set, object fields read as null and int fields as 0.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks the whole object graph. The nested beans, the StageInfo values and the
 * List implementations held here must all be serializable, or writing a GameRankingData throws
 * NotSerializableException.
 */
public class GameRankingData implements Serializable {
    private int matchType;
    private String pronvince;
    private int gameid;
    private RankDataBean rankData;
    /**
     * getGameList returns this same reference rather than a copy, so edits made through it change
     * this object, and it is null until setGameList runs.
     */
    private List<GameListBean> gameList;

    /**
     * This top-level StageInfo is separate from the StageInfo kept on each ListBean row; setting
     * one does not touch the other.
     */
    private StageInfo stageInfo;

    public StageInfo getStageInfo() {
        return stageInfo;
    }

    public void setStageInfo(StageInfo stageInfo) {
        this.stageInfo = stageInfo;
    }

    public String getPronvince() {
        return pronvince;
    }

    public void setPronvince(String pronvince) {
        this.pronvince = pronvince;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public RankDataBean getRankData() {
        return rankData;
    }

    public void setRankData(RankDataBean rankData) {
        this.rankData = rankData;
    }

    public List<GameListBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameListBean> gameList) {
        this.gameList = gameList;
    }

    /**
     * Both boards use the same BaseBean shape, so code that reads one board can read the other
     * unchanged.
     */
    public static class RankDataBean implements Serializable {
        //全国排行
        private BaseBean nationalRank;
        //省份排行
        private BaseBean pronvinceRank;

        public BaseBean getNationalRank() {
            return nationalRank;
        }

        public void setNationalRank(BaseBean nationalRank) {
            this.nationalRank = nationalRank;
        }

        /**
         * This pair reads and writes the pronvinceRank field under the names getPronvinceRankBean
         * and setPronvinceRankBean; there is no getPronvinceRank method, so callers must use these
         * names.
         */
        public BaseBean getPronvinceRankBean() {
            return pronvinceRank;
        }

        public void setPronvinceRankBean(BaseBean nationalRank) {
            this.pronvinceRank = nationalRank;
        }


        /**
         * One board: the ranked rows in list plus mineRank and mineVal, both kept as strings.
         * Nothing in this class ties mineRank or mineVal to any row in list.
         */
        public static class BaseBean implements Serializable {
            private List<ListBean> list;
            private String mineRank;
            private String mineVal;

            public String getMineRank() {
                return mineRank;
            }

            public void setMineRank(String mineRank) {
                this.mineRank = mineRank;
            }

            public String getMineVal() {
                return mineVal;
            }

            public void setMineVal(String mineVal) {
                this.mineVal = mineVal;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One row of a board. rank and robot are ints and read 0 when unset, while val, gender
             * and is_follow are strings. Any numeric or yes/no use of those strings needs parsing
             * by the caller.
             */
            public static class ListBean implements Serializable {
                private String uid;
                private int rank;
                private String val;
                private String nickname;
                private int robot;
                private String profileImageUrl;
                private String gender;
                private String is_follow;
                private StageInfo stageInfo;

                public StageInfo getStageInfo() {
                    return stageInfo;
                }

                public void setStageInfo(StageInfo stageInfo) {
                    this.stageInfo = stageInfo;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public int getRank() {
                    return rank;
                }

                public void setRank(int rank) {
                    this.rank = rank;
                }

                public String getVal() {
                    return val;
                }

                public void setVal(String val) {
                    this.val = val;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public int getRobot() {
                    return robot;
                }

                public void setRobot(int robot) {
                    this.robot = robot;
                }

                public String getProfileImageUrl() {
                    return profileImageUrl;
                }

                public void setProfileImageUrl(String profileImageUrl) {
                    this.profileImageUrl = profileImageUrl;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public String getIs_follow() {
                    return is_follow;
                }

                public void setIs_follow(String is_follow) {
                    this.is_follow = is_follow;
                }
            }
        }
    }

    /**
     * One game entry. gameid and win_cnt are ints that default to 0, and is_log_score is held as a
     * string rather than a boolean.
     */
    public static class GameListBean implements Serializable {
        private String gamename;
        private String img_url;
        private String cover_url;
        private String median_cover_url;
        private String is_log_score;
        private int gameid;
        private int win_cnt;
        /**
         * A mutable flag that defaults to false and is independent of the other fields. Its
         * accessors follow the JavaBeans boolean pattern, isSelected and setSelected.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public int getWin_cnt() {
            return win_cnt;
        }

        public void setWin_cnt(int win_cnt) {
            this.win_cnt = win_cnt;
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
    }
}

/*
 * Models a leaderboard response with a national and a provincial section. Each section is a
 * BaseBean that holds a mineRank and mineVal pair plus a list of ListBean entries. All three
 * classes implement Serializable, so StageInfo also has to be Serializable for a filled entry to
 * serialize. As the sample in the class comment shows, a section with no data has mineRank "-1",
 * an empty mineVal and an empty list.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

public class RankDataBean implements Serializable {
    /**
     * nationalRank : {"mineRank":"-1","mineVal":"","list":[]}
     * pronvinceRank : {"mineRank":"-1","mineVal":"","list":[{"level":44,"stageInfo":{"title":"国王","level":44},"rank":1,"val":"2561354","nickname":"昵称","robot":0,"gender":"1","is_follow":"1"}]}
     */

    private BaseBean nationalRank;
    /**
     * The field name matches the pronvinceRank key in the sample above, while the accessors add a
     * Bean suffix, so a mapper that reads fields and one that reads getters see different names.
     */
    private BaseBean pronvinceRank;

    public BaseBean getNationalRank() {
        return nationalRank;
    }

    public void setNationalRank(BaseBean nationalRank) {
        this.nationalRank = nationalRank;
    }

    public BaseBean getPronvinceRankBean() {
        return pronvinceRank;
    }

    public void setPronvinceRankBean(BaseBean pronvinceRank) {
        this.pronvinceRank = pronvinceRank;
    }


    public static class BaseBean implements Serializable {
        /**
         * mineRank : -1
         * mineVal :
         * list : [{"level":44,"stageInfo":{"title":"国王","level":44},"rank":1,"val":"2561354","nickname":"昵称","robot":0,"gender":"1","is_follow":"1"}]
         */

        private String mineRank;
        /**
         * mineVal is a string and is empty in the sample when there is no rank, so it may not
         * parse as a number.
         */
        private String mineVal;
        /**
         * Stored as given; nothing here sorts it by rank or copies it, so later changes to the
         * passed list show through.
         */
        private List<ListBean> list;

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

        public static class ListBean implements Serializable {
            /**
             * level : 44
             * stageInfo : {"title":"国王","level":44}
             * rank : 1
             * val : 2561354
             * nickname : 昵称
             * robot : 0
             * gender : 1
             * is_follow : 1
             */

            private int level;
            private StageInfo stageInfo;
            /**
             * uid and profileImageUrl do not appear in the sample entry, so they stay null unless
             * set.
             */
            private String uid;
            /**
             * rank is an int while val is a string, so a score like the sample 2561354 keeps its
             * text form and needs parsing before any arithmetic.
             */
            private int rank;
            private String val;
            private String nickname;
            /**
             * An int flag, 0 in the sample; no particular value is enforced.
             */
            private int robot;
            private String profileImageUrl;
            private String gender;
            private String is_follow;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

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

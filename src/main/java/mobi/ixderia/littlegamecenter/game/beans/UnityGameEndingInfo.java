/*
 * Read-only serializable bean for a game result: a game id and name, plus one ListBean per player
 * with rank, score, best score and BattleListInfo entries. There are no setters or constructors,
 * so fields get values only through reflection or Java deserialization; otherwise game_id stays 0
 * and the rest stay null.
 */
package mobi.ixderia.littlegamecenter.game.beans;

import java.io.Serializable;
import java.util.List;
import mobi.ixderia.littlegamecenter.modle.BattleListInfo;

public class UnityGameEndingInfo implements Serializable {
    /**
     * An int, so it reads 0 rather than null when never filled.
     */
    private int game_id;
    private String game_name;
    private List<ListBean> list;

    public int getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Must be Serializable because the outer list is written along with the bean.
     */
    public static class ListBean implements Serializable {
        private String uid;
        private String nickname;
        private String gender;
        private String profileImageUrl;
        private String rank;
        private String score;
        /**
         * Best score kept as text beside score; parse both before comparing.
         */
        private String history_hightest_score;
        /**
         * These entries are serialized with the bean, so writing a non-empty list fails unless
         * BattleListInfo is Serializable.
         */
        private List<BattleListInfo> info;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }

        public String getHistory_hightest_score() {
            return history_hightest_score;
        }

        public List<BattleListInfo> getInfo() {
            return info;
        }
    }
}

/*
 * Plain serializable bean for one player's game result, plus a list of DataBean entries for other
 * players, each with its own score, rank, follow flag and StageInfo. Every value is a String
 * except the nested list and StageInfo, so numeric values such as score and rank must be parsed by
 * the reader. All fields start null and are filled only through the setters.
 */
package mobi.ixderia.littlegamecenter.game.beans;

import java.io.Serializable;
import java.util.List;
import mobi.ixderia.littlegamecenter.modle.StageInfo;

/**
 * Java serialization writes every non-static, non-transient field below, including the data list
 * and every StageInfo inside it.
 */
public class GameEndingInfo implements Serializable {
    /**
     * uid and gameId are strings here, while UnityGameEndingInfo uses an int game_id, so ids from
     * the two beans need converting before they are compared.
     */
    private String uid;
    private String gameId;
    private String gameName;
    private String headImg;
    /**
     * Kept as text, so comparing it with historyScore means parsing both first.
     */
    private String score;
    private String historyScore;
    /**
     * rank is text too. Sorting by it as strings puts "10" before "2", so parse it before
     * ordering.
     */
    private String rank;
    private String sex;
    private String game;
    /**
     * Null until setData is called, so readers must check it before iterating.
     */
    private List<DataBean> data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHistoryScore() {
        return historyScore;
    }

    public void setHistoryScore(String historyScore) {
        this.historyScore = historyScore;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes the bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The nested class must be Serializable as well. Java serialization of the outer bean walks
     * into the data list, and one non-serializable element would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String uid;
        private String gameName;
        private String headImg;
        private String score;
        private String rank;
        private String sex;
        /**
         * A String rather than a boolean; the set of values it takes is decided by whoever fills
         * the bean.
         */
        private String isFollow;
        /**
         * Not transient, so serializing an entry also serializes its StageInfo. That fails with
         * NotSerializableException unless StageInfo implements Serializable.
         */
        private StageInfo stageInfo;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public StageInfo getStageInfo() {
            return stageInfo;
        }

        public void setStageInfo(StageInfo stageInfo) {
            this.stageInfo = stageInfo;
        }
    }
}

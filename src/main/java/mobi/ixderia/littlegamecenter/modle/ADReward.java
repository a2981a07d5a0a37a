/*
 * Mutable reward bean: rank_up, score and title are strings, while update_score and stage are
 * ints, with no validation.
 */
package mobi.ixderia.littlegamecenter.modle;

public class ADReward {
    /**
     * String fields stay null until set, but the int fields default to 0, so only the String
     * getters need null checks.
     */
    private String rank_up;
    private String score;
    private int update_score;
    private String title;
    private int stage;

    public String getRank_up() {
        return rank_up;
    }

    public void setRank_up(String rank_up) {
        this.rank_up = rank_up;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getUpdate_score() {
        return update_score;
    }

    public void setUpdate_score(int update_score) {
        this.update_score = update_score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}

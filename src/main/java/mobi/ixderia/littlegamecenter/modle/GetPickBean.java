/*
 * A flat mutable record holding pick, rank and weigh as ints, game_name, cno and pronvince as
 * strings, and an isChecked flag. The ints default to 0 and the flag to false until set. The
 * accessors only store and return values, with no validation and no ordering by rank or weigh.
 */
package mobi.ixderia.littlegamecenter.modle;

public class GetPickBean {
    private int pick;
    private int rank;
    private String game_name;
    private String cno;

    private String pronvince;

    private int weigh;

    private boolean isChecked;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public int getPick() {
        return pick;
    }

    public void setPick(int pick) {
        this.pick = pick;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getPronvince() {
        return pronvince;
    }

    public void setPronvince(String pronvince) {
        this.pronvince = pronvince;
    }

    public int getWeigh() {
        return weigh;
    }

    public void setWeigh(int weigh) {
        this.weigh = weigh;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

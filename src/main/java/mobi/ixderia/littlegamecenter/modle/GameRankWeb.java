/*
 * A Serializable holder for two ranking objects, week_top and all_top, with plain getters and
 * setters; each stays null until set.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class GameRankWeb implements Serializable {

    private WeekTopWeb week_top;
    private AllTopWeb all_top;

    public WeekTopWeb getWeek_top() {
        return week_top;
    }

    public void setWeek_top(WeekTopWeb week_top) {
        this.week_top = week_top;
    }

    public AllTopWeb getAll_top() {
        return all_top;
    }

    public void setAll_top(AllTopWeb all_top) {
        this.all_top = all_top;
    }


}

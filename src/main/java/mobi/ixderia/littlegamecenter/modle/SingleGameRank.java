/*
 * Holds two leaderboard sections, weekly and all-time, which are set and read unchanged. Per the
 * sample in the class comment, a section with no data has rank "-1", an empty val and an empty
 * list.
 */
package mobi.ixderia.littlegamecenter.modle;

public class SingleGameRank {
    /**
     * week_top : {"uid":"-1","rank":"-1","val":"","list":[]}
     * all_top : {"rank":1,"val":"3999999","list":[{"nickname":"测试绑定手机","rank":1,"total_score":"3999999"}]}
     */

    private WeekTop week_top;//本周
    private AllTop all_top;//所有时间

    public WeekTop getWeek_top() {
        return week_top;
    }

    public void setWeek_top(WeekTop week_top) {
        this.week_top = week_top;
    }

    public AllTop getAll_top() {
        return all_top;
    }

    public void setAll_top(AllTop all_top) {
        this.all_top = all_top;
    }
}

/*
 * Mutable bean with three int fields, each with a plain getter and setter; any field never set
 * reads as 0.
 */
package mobi.ixderia.littlegamecenter.modle;

public class ADInfo {
    /**
     * Held as int, not boolean, so callers test numeric values.
     */
    private int show;// 是否显示广告
    private int score_incr_times;// 最高分刷新倍数
    private int reach_limit;// 是否上限

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getScore_incr_times() {
        return score_incr_times;
    }

    public void setScore_incr_times(int score_incr_times) {
        this.score_incr_times = score_incr_times;
    }

    public int getReach_limit() {
        return reach_limit;
    }

    public void setReach_limit(int reach_limit) {
        this.reach_limit = reach_limit;
    }
}

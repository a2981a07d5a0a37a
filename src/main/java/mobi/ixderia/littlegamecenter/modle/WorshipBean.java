/*
 * Holds a single total count, as in the sample above, with a getter and setter.
 */
package mobi.ixderia.littlegamecenter.modle;

public class WorshipBean {
    /**
     * total_cnt : 1
     */

    int total_cnt;

    public int getTotal_cnt() {
        return total_cnt;
    }

    public void setTotal_cnt(int total_cnt) {
        this.total_cnt = total_cnt;
    }
}

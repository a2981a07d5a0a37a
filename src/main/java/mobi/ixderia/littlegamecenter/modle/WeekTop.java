/*
 * Holds two read-only ints, my_rank and state; each reads 0 when it was never set.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class WeekTop implements Serializable {
    private int my_rank;
    private int state;

    public int getMy_rank() {
        return my_rank;
    }

    public int getState() {
        return state;
    }
}

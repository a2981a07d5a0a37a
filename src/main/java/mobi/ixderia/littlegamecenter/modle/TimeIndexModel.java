/*
 * Carries a single read-only int time, Serializable so it can be passed between components.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class TimeIndexModel implements Serializable {
    private int time;

    public int getTime() {
        return time;
    }
}

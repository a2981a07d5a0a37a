/*
 * Holds one read-only int num, which is 0 when the data does not set it.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class LikeInfo implements Serializable {
    private int num;

    public int getNum() {
        return num;
    }
}

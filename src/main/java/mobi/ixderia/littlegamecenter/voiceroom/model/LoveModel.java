/*
 * Serializable pair of ints; id can be set but has no getter here, while num has both.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.io.Serializable;

public class LoveModel implements Serializable {
    private int id;
    private int num;

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

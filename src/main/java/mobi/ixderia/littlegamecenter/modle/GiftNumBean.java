/*
 * A read-only pair of an int num and a name string, set when the data is parsed.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class GiftNumBean implements Serializable {
    private int num;
    private String name;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}

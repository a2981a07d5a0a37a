/*
 * Holds one read-only bid String, which is null when the parsed data does not include it.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class SingleLog implements Serializable {
    private String bid;

    public String getBid() {
        return bid;
    }
}

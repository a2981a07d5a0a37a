/*
 * Holds one read-only url String, which is null until the data is parsed.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class ShareModel implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Holds one read-only origin_url string, which is null until the data is parsed.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class FileModel implements Serializable {
    private String origin_url;

    public String getOrigin_url() {
        return origin_url;
    }
}

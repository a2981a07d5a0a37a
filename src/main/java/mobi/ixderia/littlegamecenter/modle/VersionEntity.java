/*
 * Read-only version record whose fields, including version_code and enforce, all arrive as
 * strings, so comparing versions or testing enforcement needs a parse and a null check first.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class VersionEntity implements Serializable {
    private String version;
    private String version_code;
    private String content;
    private String downloadurl;
    private String enforce;

    public String getVersion() {
        return version;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getEnforce() {
        return enforce;
    }
}

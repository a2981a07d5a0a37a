/*
 * Serializable triple of type, open_wid and nickname strings, read through getters only.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class BindData implements Serializable {
    private String type;
    private String open_wid;
    private String nickname;

    public String getType() {
        return type;
    }

    public String getOpen_wid() {
        return open_wid;
    }

    public String getNickname() {
        return nickname;
    }
}

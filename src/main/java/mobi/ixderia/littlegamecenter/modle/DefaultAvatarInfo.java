/*
 * Pairs an int gender code with an avatar origin_url; both are read-only and set from parsed data.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class DefaultAvatarInfo implements Serializable {
    private int gender;
    private String origin_url;

    public int getGender() {
        return gender;
    }

    public String getOrigin_url() {
        return origin_url;
    }
}

/*
 * Carries one user's uid as a read-only, Serializable value; it is null when never filled.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class UserDate implements Serializable {
    private String uid;

    public String getUid() {
        return uid;
    }
}

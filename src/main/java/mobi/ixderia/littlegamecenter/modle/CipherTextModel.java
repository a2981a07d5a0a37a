/*
 * Read-only: both strings come only from the parsed reply and stay null when the reply has no such
 * key.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

/**
 * The share words the server answers for a share code (/share/invite-secret-words): the invite
 * line and the page that brings a new user to the app.
 */
public class CipherTextModel implements Serializable {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}

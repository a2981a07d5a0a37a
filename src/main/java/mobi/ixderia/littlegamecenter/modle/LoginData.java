/*
 * Holds a login reply: the user's UserInfo, a Token that holds access_token, and isFirst. isFirst
 * is a String, not a boolean.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class LoginData implements Serializable {
    private UserInfo userInfo;
    private LoginData.Token token;
    private String isFirst;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public LoginData.Token getToken() {
        return token;
    }

    public String getIsFirst() {
        return isFirst;
    }

    /**
     * Static, so a Token can be created without an enclosing LoginData instance.
     */
    public static class Token implements Serializable {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}

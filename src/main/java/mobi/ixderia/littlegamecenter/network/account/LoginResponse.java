/*
 * Reads the login reply into a LoginData object through the inherited mGson.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class LoginResponse extends BaseAppResponse {
    LoginData mLoginData;

    @Override
    public void parseJsonData(String json) {
        // An empty body, or one starting with "[]", leaves mLoginData null, so getmLoginData
        // returns null.
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        mLoginData = mGson.fromJson(json, LoginData.class);
    }

    public LoginData getmLoginData() {
        return mLoginData;
    }
}

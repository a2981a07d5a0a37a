/*
 * Builds the "/user/login" parameters. open_wid, token and loginType are always sent. nickname and
 * wx_openid are added only under the conditions below.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LoginRequest extends BaseAppRequest {

    public LoginRequest(String open_wid, String token, String loginType, String nickName, String wxOpenId) {
        addParams("open_wid", open_wid);
        addParams("token", token);
        addParams("loginType", loginType);
        // An empty or null nickname is left out rather than sent blank.
        if (!TextUtils.isEmpty(nickName)) {
            addParams("nickname", nickName);
        }
        // loginType must be non-null. wx_openid is sent only for type "2", so for other types the
        // wxOpenId argument is ignored.
        if (loginType.equals("2")) {
            addParams("wx_openid", wxOpenId);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/user/login";
    }
}

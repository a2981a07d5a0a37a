/*
 * Builds the /user/bind request from the open_wid, type, validCode and nickname values.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class BandPhoneRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/user/bind";
    }

    public BandPhoneRequest(String open_wid, String type,  String validCode, String nickName,String unionId) {

        addParams("open_wid", open_wid);
        addParams("type", type);
        addParams("validCode", validCode);
        addParams("nickname",nickName);
        // Only type "2" also sends wx_openid, filled from the unionId argument, and other types
        // leave it out.
        if ("2".equals(type)) {
            addParams("wx_openid",unionId);
        }
    }
}

/*
 * Builds the SMS send request, passing the phone number string through as the phone parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetAuthCodeRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/sms/send";
    }

    public GetAuthCodeRequest(String phone) {
        addParams("phone", phone);
    }
}

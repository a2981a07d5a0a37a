/*
 * Response for the SMS send request; its parser ignores the body entirely.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetAuthCodeResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(String json) {

    }
}

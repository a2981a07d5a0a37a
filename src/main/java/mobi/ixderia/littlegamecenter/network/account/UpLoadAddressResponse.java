/*
 * Response for the address book upload, whose body is ignored, so nothing is kept.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UpLoadAddressResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(String json) {

    }
}

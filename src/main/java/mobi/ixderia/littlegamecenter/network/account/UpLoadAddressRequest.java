/*
 * Sends the address list read from SpApi to /friends/upload_address_books.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UpLoadAddressRequest extends BaseAppRequest{

    /**
     * The list is fetched from SpApi when the request is built and is sent under the key list.
     */
    public UpLoadAddressRequest(){
        addParams("list",SpApi.getAddressList());
    }

    @Override
    protected String getApiUrl() {
        return "/friends/upload_address_books";
    }
}

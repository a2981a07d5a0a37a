/*
 * Sends one "ids" value to "/interact/delete". The caller builds any list of several ids into that
 * single string.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class InteractiveDelectRequest extends BaseAppRequest {
    public InteractiveDelectRequest(String ids) {
        addParams("ids", ids);
    }

    @Override
    protected String getApiUrl() {
        return "/interact/delete";
    }
}

/*
 * Sends the int "from" value to the "/share/invite" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class InviteSucessRequest extends BaseAppRequest{

    public InviteSucessRequest(int from){
        addParams("from",from);
    }
    @Override
    protected String getApiUrl() {
        return "/share/invite";
    }
}

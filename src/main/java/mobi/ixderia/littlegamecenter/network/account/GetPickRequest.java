/*
 * Builds the pick_call request, sending the cno string unchanged as its one parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetPickRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/user/pick_call";
    }

    public GetPickRequest(String cno) {
        addParams("cno", cno);
    }
}

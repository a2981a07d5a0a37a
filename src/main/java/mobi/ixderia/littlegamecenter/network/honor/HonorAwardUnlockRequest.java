/*
 * Unlocks an award bag at /honour-star/unlock. It sends the integer activity and bag ids as
 * "act_id" and "bag_id" with request type "POST_FORM".
 */
package mobi.ixderia.littlegamecenter.network.honor;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class HonorAwardUnlockRequest extends BaseAppRequest {

    public HonorAwardUnlockRequest(int actId, int bagId) {
        addParams("act_id", actId);
        addParams("bag_id", bagId);
    }

    @Override
    protected String getApiUrl() {
        return "/honour-star/unlock";
    }

    @Override
    public String getRequestType() {
        return "POST_FORM";

    }
}

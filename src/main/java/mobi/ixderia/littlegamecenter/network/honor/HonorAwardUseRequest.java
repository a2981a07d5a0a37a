/*
 * Applies an award item at /honour-star/use-award. It sends the activity id, item id and action
 * code as form parameters with request type "POST_FORM".
 */
package mobi.ixderia.littlegamecenter.network.honor;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class HonorAwardUseRequest  extends BaseAppRequest {
    //act_id 荣耀之旅活动id
    //item_id 物品id
    //act 操作方式
    public HonorAwardUseRequest(int actId, String itemId, int act) {
        addParams("act_id", actId);
        addParams("item_id", itemId);
        addParams("act", act);
    }

    @Override
    protected String getApiUrl() {
        return "/honour-star/use-award";
    }
    @Override
    public String getRequestType() {
        return "POST_FORM";

    }
}

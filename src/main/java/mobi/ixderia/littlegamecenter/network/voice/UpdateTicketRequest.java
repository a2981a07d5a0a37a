/*
 * Sends two integers to /game/invite using the base class's default request type.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/**
 * 领取门票请求
 */
public class UpdateTicketRequest extends BaseAppRequest {
    public UpdateTicketRequest(int init_model, int gang_up_num) {
        // The wire names differ from the argument names: init_model goes out as type, and
        // gang_up_num as num.
        addParams("type", init_model);
        addParams("num", gang_up_num);
    }

    @Override
    protected String getApiUrl() {
        return "/game/invite";
    }
}

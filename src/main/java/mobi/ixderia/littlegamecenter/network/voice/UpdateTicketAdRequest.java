/*
 * Calls /game/ad-invite-reward with no parameters and the base class's default request type.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/**
 * 观看广告接口
 */
public class UpdateTicketAdRequest extends BaseAppRequest {
    public UpdateTicketAdRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/game/ad-invite-reward";
    }
}

/*
 * Builds the ad reward count request for one game, sending the given value as the "game" parameter
 * to "/game/AD-reward".
 */
package mobi.ixderia.littlegamecenter.network.message;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/**
 * 广告奖励次数获取
 */
public class ADRewardRequest extends BaseAppRequest {

    public ADRewardRequest(String game) {
        addParams("game", game);
    }

    @Override
    protected String getApiUrl() {
        return "/game/AD-reward";
    }

}

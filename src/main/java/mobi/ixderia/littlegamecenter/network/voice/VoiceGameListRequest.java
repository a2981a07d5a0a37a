/*
 * Requests /game/gang-up-games with no parameters and the base class's default request type.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class VoiceGameListRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/game/gang-up-games";
    }
}

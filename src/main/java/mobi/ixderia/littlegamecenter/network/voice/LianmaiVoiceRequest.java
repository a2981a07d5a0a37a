/*
 * Sends a channel name and an integer role as form parameters to the /voice/token path.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LianmaiVoiceRequest extends BaseAppRequest {
    public LianmaiVoiceRequest(String channelName, int role) {
        // Both values are passed as given, with no check for a null name or an out-of-range role.
        addParams("channelName", channelName);
        addParams("role", role);
    }

    @Override
    protected String getApiUrl() {
        return "/voice/token";
    }

    @Override
    public String getRequestType() {
        return "POST_FORM";
    }
}

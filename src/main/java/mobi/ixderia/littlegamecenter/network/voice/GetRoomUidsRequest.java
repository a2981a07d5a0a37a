/*
 * Sends the channel name as "channelName" to "/voice/get_on_users", with getRequestType overridden
 * to "POST_FORM".
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetRoomUidsRequest extends BaseAppRequest {
    public GetRoomUidsRequest(String channelName){
        addParams("channelName",channelName);
    }

    @Override
    protected String getApiUrl() {
        return "/voice/get_on_users";
    }

    @Override
    public String getRequestType() {
        return "POST_FORM";
    }
}

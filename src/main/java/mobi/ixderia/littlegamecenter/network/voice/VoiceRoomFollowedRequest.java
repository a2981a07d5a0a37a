/*
 * Requests the followed rooms of a given type by sending type to /speech-room/followed.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class VoiceRoomFollowedRequest extends BaseAppRequest {
    public VoiceRoomFollowedRequest(String type) {
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/followed";
    }
}

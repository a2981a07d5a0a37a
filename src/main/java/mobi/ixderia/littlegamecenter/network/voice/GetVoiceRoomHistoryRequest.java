/*
 * Requests the voice room history from /speech-room/rooms with no parameters and the base class's
 * default request type.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetVoiceRoomHistoryRequest extends BaseAppRequest {
    public GetVoiceRoomHistoryRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/rooms";
    }
}

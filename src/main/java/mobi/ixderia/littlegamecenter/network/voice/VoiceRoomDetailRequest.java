/*
 * Requests one page of room details for a room type by sending type and page to
 * /speech-room/detail.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/**
 * type is sent as a string, so the caller supplies the exact text the server expects.
 */
public class VoiceRoomDetailRequest extends BaseAppRequest {
    public VoiceRoomDetailRequest(String type, int page) {
        addParams("type", type);
        addParams("page", page);
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/detail";
    }
}

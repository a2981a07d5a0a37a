/*
 * Requests /speech-room/my with no parameters and the base class's default request type.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class MySpeechRoomInfoRequest extends BaseAppRequest {

    public MySpeechRoomInfoRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/my";
    }
}

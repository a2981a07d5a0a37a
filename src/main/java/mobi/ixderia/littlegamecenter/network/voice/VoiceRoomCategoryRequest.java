/*
 * Requests /speech-room/category with no parameters and the base class's default request type.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class VoiceRoomCategoryRequest extends BaseAppRequest {
    public VoiceRoomCategoryRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/category";
    }

}

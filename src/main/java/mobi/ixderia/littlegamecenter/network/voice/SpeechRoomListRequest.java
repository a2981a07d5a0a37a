/*
 * Requests one page of the speech room list, posting page and perRows as form parameters to
 * /speech-room/list.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SpeechRoomListRequest extends BaseAppRequest {
    /**
     * Neither value is range-checked here.
     */
    public SpeechRoomListRequest(int page, int perRows) {
        addParams("page", page);
        addParams("perRows", perRows);
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/list";
    }

    @Override
    public String getRequestType() {
        return "POST_FORM";
    }
}

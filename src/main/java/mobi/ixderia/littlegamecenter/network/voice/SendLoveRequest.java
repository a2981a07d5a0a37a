/*
 * Sends the target user id, the amount, and the room type and id as four form parameters to
 * /prop/love-increment.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/**
 * 赠与魅力值请求
 */
public class SendLoveRequest extends BaseAppRequest {
    /**
     * Values are passed through unchecked, so a zero or negative num reaches the server as is.
     */
    public SendLoveRequest(int otherUid, int num, int room_type, int room_id) {
        addParams("other_uid", otherUid);
        addParams("num", num);
        addParams("room_type", room_type);
        addParams("room_id", room_id);

    }

    @Override
    protected String getApiUrl() {
        return "/prop/love-increment";
    }

    @Override
    public String getRequestType() {
        return "POST_FORM";
    }
}

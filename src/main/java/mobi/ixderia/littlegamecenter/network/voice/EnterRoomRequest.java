/*
 * Joins the voice room whose id is sent as "room_id" to "/speech-room/join", with getRequestType
 * overridden to "POST_FORM".
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/*
*加入语音房间
* **/
public class EnterRoomRequest extends BaseAppRequest {
    public EnterRoomRequest(int id) {
        addParams("room_id",id);
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/join";
    }

    @Override
    public String getRequestType() {
        return "POST_FORM";
    }
}

/*
 * Fetches a room's announcement from "/speech-room/announcement", sending the given type and room
 * id as "type" and "room_id".
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/*
 * 获取聊天室公告
 * */
public class GetRoomAnnouncementRequest extends BaseAppRequest {
    public GetRoomAnnouncementRequest(int type, int room_id) {
        addParams("type", type);
        addParams("room_id", room_id);
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/announcement";
    }
}

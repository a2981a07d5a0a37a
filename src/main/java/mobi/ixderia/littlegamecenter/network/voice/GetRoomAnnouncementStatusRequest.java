/*
 * Queries a room's announcement status at "/speech-room/announcement-status", sending the type and
 * room id the same way as the fetch request.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/*
 * 查询房间是否存在公告
 * */
public class GetRoomAnnouncementStatusRequest extends BaseAppRequest {
    public GetRoomAnnouncementStatusRequest(int type, int room_id) {
        addParams("type", type);
        addParams("room_id", room_id);
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/announcement-status";
    }
}

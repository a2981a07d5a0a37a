/*
 * Publishes an announcement to a room by sending the text as "content" and the room id as
 * "room_id" to "/speech-room/announcement-publication".
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/*
 * 发送公告消息
 * **/
public class GetRoomAnnouncementSendRequest extends BaseAppRequest {
    public GetRoomAnnouncementSendRequest(int room_id, String content) {
        addParams("content", content);
        addParams("room_id", room_id);
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/announcement-publication";
    }
}

/*
 * Requests one room's details by sending roomId as room_id to /speech-room/room-info.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class RoomInfoRequest extends BaseAppRequest {
    public RoomInfoRequest(int roomId) {
        addParams("room_id", roomId);

    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/room-info";
    }
}

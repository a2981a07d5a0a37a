/*
 * Leaves a voice room by sending its id as the room_id parameter to /speech-room/leave.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LeaveRoomRequest extends BaseAppRequest {
    public LeaveRoomRequest(int roomId) {
        addParams("room_id", roomId);
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/leave";
    }

    @Override
    public String getRequestType() {
        // Selects POST_FORM in place of the base class's default request type.
        return "POST_FORM";
    }
}

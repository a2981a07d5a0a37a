/*
 * Asks "/speech-room/recommendation" for new rooms of one type, passing the ids of the rooms
 * already shown as one comma-separated string.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.util.LogUtils;

/*
 * 获取有新房间推荐
 * **/
public class GetNewVoiceRoomRequest extends BaseAppRequest {
    public GetNewVoiceRoomRequest(int room_type, List<Integer> rooms) {

        String displaying_rooms = "";
        // Each id gets a leading comma, so rooms [12, 5] build ",12,5", which substring(1) trims
        // to "12,5". An empty list leaves "", and substring(1) throws.
        for (Integer roomid : rooms) {
            displaying_rooms = displaying_rooms + "," + roomid;
        }
        LogUtils.i("multi_mai", "GetNewVoiceRoomRequest,pingjie=" + displaying_rooms);
        displaying_rooms = displaying_rooms.substring(1);
        LogUtils.i("multi_mai", "GetNewVoiceRoomRequest=" + displaying_rooms);

        addParams("type", room_type);
        addParams("displaying_rooms", displaying_rooms);
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/recommendation";
    }



}

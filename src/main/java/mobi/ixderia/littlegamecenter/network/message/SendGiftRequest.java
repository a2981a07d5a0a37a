package mobi.ixderia.littlegamecenter.network.message;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SendGiftRequest extends BaseAppRequest {
    /**
     * These are the allowed values for scene.
     */
    public static final int PRIVATE_CHAT = 1,VOICE_ROOM=2,VOICE_ROOM_DOUBLE=3,PRIVATE_HUT=4;


    /**
     * @param otherUid 对方uid
     * @param roomId   房间id
     * @param scene    场景 私聊1 语音房间2  语音房间双排3 私聊房间4
     * @param gid      礼物id
     * @param num      礼物数量
     */
    public SendGiftRequest(String otherUid, int roomId, int scene, int gid, int num) {
        // With a null or empty otherUid no parameter is added at all, so roomId, scene, gid and
        // num are dropped too.
        if (!TextUtils.isEmpty(otherUid)) {
            addParams("other_uid", otherUid);
            addParams("room_id", roomId);
            addParams("scene", scene);
            addParams("gid", gid);
            addParams("num", num);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/gift/give";
    }
}

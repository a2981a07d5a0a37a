/*
 * Fetches the room's saved music from "/sr-music/get"; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/**
 * 获取房间收藏音乐
 */
public class GetRoomMusicRequest extends BaseAppRequest {
    public GetRoomMusicRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/sr-music/get";
    }
}

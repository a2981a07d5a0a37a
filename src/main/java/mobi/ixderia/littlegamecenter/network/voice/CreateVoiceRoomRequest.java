/*
 * Builds the create-room request for "/speech-room/create" from the type, the private flag, the
 * notify flag, the game id and the name.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/*
*创建语音房间
* **/
public class CreateVoiceRoomRequest extends BaseAppRequest {
    public CreateVoiceRoomRequest(int type, int rprivate, int notify, int game_id, String name, String background_url) {
        addParams("type", type);
        addParams("private", rprivate);
        addParams("notify", notify);
        addParams("game_id", game_id);
        addParams("name", name);
        // The background URL is optional: when it is null or empty the parameter is left out, not
        // sent blank.
        if (!TextUtils.isEmpty(background_url)) {
            addParams("background_url", background_url);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/speech-room/create";
    }

}

/*
 * Reads a VoiceBean out of the room_info object nested in the reply, rather than mapping the whole
 * body.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

public class RoomInfoResponse extends BaseAppResponse {
    VoiceBean voiceBean;

    @Override
    public void parseJsonData(String jsonData) {
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            JsonParser jsonParser = new JsonParser();
            // Expects the top level to be a JSON object; the cast throws ClassCastException for an
            // array or other value.
            JsonObject jsonObject = (JsonObject) jsonParser.parse(jsonData);
            // room_info must be present and be an object, since get returns null for a missing key
            // and getAsJsonObject throws for other kinds.
            JsonObject roomInfo = jsonObject.get("room_info").getAsJsonObject();
            voiceBean = mGson.fromJson(roomInfo, VoiceBean.class);
        }
    }

    public VoiceBean getVoiceBean() {
        return voiceBean;
    }
}

/*
 * Maps the whole reply body onto a single VoiceBean, returned by getMySpeechRoomInfo.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

public class MySpeechRoomInfoResponse extends BaseAppResponse {
    /**
     * Package-private, so code in this package can read it directly as well as through the getter.
     */
    VoiceBean voiceBean;

    public MySpeechRoomInfoResponse() {
    }

    @Override
    public void parseJsonData(String jsonData) {
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            voiceBean = mGson.fromJson(jsonData, VoiceBean.class);
        }
    }

    /**
     * Null for an empty body or one starting with "[]".
     */
    public VoiceBean getMySpeechRoomInfo() {
        return voiceBean;
    }
}

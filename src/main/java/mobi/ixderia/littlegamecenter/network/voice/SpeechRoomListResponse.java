/*
 * Maps the whole room list reply onto one VoiceListBean, kept for getSpeechRoomList.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceListBean;

public class SpeechRoomListResponse extends BaseAppResponse {
    private VoiceListBean voiceListBean;

    public SpeechRoomListResponse() {
    }

    @Override
    public void parseJsonData(String jsonData) {
        // An empty body or one starting with "[]" skips parsing.
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            voiceListBean = mGson.fromJson(jsonData, VoiceListBean.class);
        }
    }

    /**
     * Null until a usable body has been parsed.
     */
    public VoiceListBean getSpeechRoomList() {
        return voiceListBean;
    }
}

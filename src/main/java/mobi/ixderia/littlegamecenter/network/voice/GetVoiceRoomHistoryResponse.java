/*
 * Maps the room history reply onto one VoiceRoomHistoryBean kept for getHistoryBean.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomHistoryBean;

public class GetVoiceRoomHistoryResponse extends BaseAppResponse {
    private VoiceRoomHistoryBean historyBean;

    @Override
    public void parseJsonData(String jsonData) {
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            historyBean = mGson.fromJson(jsonData, VoiceRoomHistoryBean.class);
        }
    }

    /**
     * Null until parseJsonData has run on a non-empty body that does not start with "[]".
     */
    public VoiceRoomHistoryBean getHistoryBean() {
        return historyBean;
    }
}

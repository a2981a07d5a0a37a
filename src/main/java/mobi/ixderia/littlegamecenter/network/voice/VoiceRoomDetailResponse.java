/*
 * Maps the whole detail reply onto one VoiceRoomPageCategoryBean, kept for getRoomData.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;

public class VoiceRoomDetailResponse extends BaseAppResponse {
    VoiceRoomPageCategoryBean voiceRoomPageCategoryBean;

    @Override
    public void parseJsonData(String jsonData) {
        // An empty body or one starting with "[]" skips parsing.
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            voiceRoomPageCategoryBean = mGson.fromJson(jsonData, VoiceRoomPageCategoryBean.class);
        }
    }

    /**
     * Null until a usable body has been parsed.
     */
    public VoiceRoomPageCategoryBean getRoomData() {
        return voiceRoomPageCategoryBean;
    }
}

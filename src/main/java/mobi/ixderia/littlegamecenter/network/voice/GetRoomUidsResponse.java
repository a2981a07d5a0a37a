/*
 * Maps the whole reply body onto a VoiceTransferInfo, so getVoiceTransferInfo returns null until a
 * usable body has been parsed.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.VoiceTransferInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetRoomUidsResponse extends BaseAppResponse {

    private VoiceTransferInfo voiceTransferInfo;

    public GetRoomUidsResponse() {
    }

    @Override
    public void parseJsonData(String jsonData) {
        // A body that is empty or starts with "[]" counts as no data and leaves the field null.
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            voiceTransferInfo = mGson.fromJson(jsonData, VoiceTransferInfo.class);
        }
    }

    public VoiceTransferInfo getVoiceTransferInfo() {
        return voiceTransferInfo;
    }
}

/*
 * Parses the recommendation payload into a VoicePartyRoomBean with Gson. An empty payload or one
 * starting with "[]" is skipped, so the getter returns null, which callers must read as no
 * recommended room data.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetNewVoiceRoomResponse extends BaseAppResponse {

    VoicePartyRoomBean voicePartyRoomBean;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (data.startsWith("[]")) {
            return;
        }

        voicePartyRoomBean = mGson.fromJson(data, VoicePartyRoomBean.class);
    }

    public VoicePartyRoomBean getVoicePartyRoomBean() {
        return voicePartyRoomBean;
    }
}

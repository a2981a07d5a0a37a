/*
 * Parses the create-room payload into a CreateVoiceRoomBean with Gson. The getter returns null
 * when the payload was empty or started with "[]", and callers must treat that as no room data.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.CreateVoiceRoomBean;

/**
 * gson解析
 */
public class CreateVoiceRoomResponse extends BaseAppResponse {

    CreateVoiceRoomBean createVoiceRoomBean;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (data.startsWith("[]")) {
            return;
        }

        createVoiceRoomBean = mGson.fromJson(data, CreateVoiceRoomBean.class);
    }

    public CreateVoiceRoomBean getCreateVoiceRoom() {
        return createVoiceRoomBean;
    }

}

/*
 * Stores the raw response text as the result, unparsed. It stays null for an empty payload or one
 * beginning with "[]".
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class DeleteRoomMusicResponse extends BaseAppResponse {

    private String result;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (data.startsWith("[]")) {
            return;
        }
        result = data;
    }

    public String getResult() {
        return result;
    }
}

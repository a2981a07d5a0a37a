/*
 * Extracts the "status" field of the JSON object payload as a string. It stays null when the
 * payload is empty or starts with "[]".
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetRoomAnnouncementStatusResponse extends BaseAppResponse {

    String status;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (data.startsWith("[]")) {
            return;
        }

        // getAsString also accepts a JSON number and returns its text. A missing "status" field
        // makes get return null, and the call then throws.
        status = ((JsonObject) new JsonParser().parse(data)).get("status").getAsString();
    }

    public String getStatus() {
        return status;
    }
}

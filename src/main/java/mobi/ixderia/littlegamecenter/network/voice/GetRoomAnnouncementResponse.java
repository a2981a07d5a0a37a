/*
 * Reads only the "content" string from the JSON object payload. content stays null for an empty
 * payload or one beginning with "[]".
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetRoomAnnouncementResponse extends BaseAppResponse {

    String content;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (data.startsWith("[]")) {
            return;
        }

        // A payload that is not a JSON object, or that lacks "content", makes this line throw.
        content = ((JsonObject) new JsonParser().parse(data)).get("content").getAsString();
    }

    public String getContent() {
        return content;
    }
}

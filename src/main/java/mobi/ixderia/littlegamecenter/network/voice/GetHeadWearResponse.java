/*
 * Pulls only the "image" string out of the JSON object payload into headurl. It stays null for
 * empty payloads or ones starting with "[]".
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetHeadWearResponse extends BaseAppResponse {

    String headurl;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (data.startsWith("[]")) {
            return;
        }
        // The payload must be a JSON object with an "image" field. Otherwise the cast fails, or
        // get returns null and getAsString throws.
        headurl = ((JsonObject) new JsonParser().parse(data)).get("image").getAsString();
    }

    public String getHeadurl() {
        return headurl;
    }
}

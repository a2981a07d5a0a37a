/*
 * Extracts the followed-room entries from the list array inside a reply object into
 * VoiceRoomFollowBean items. getFollowList returns that list, or null when nothing was parsed.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomFollowBean;

public class VoiceRoomFollowedResponse extends BaseAppResponse {
    List<VoiceRoomFollowBean> followBeanList;

    @Override
    public void parseJsonData(String jsonData) {
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            JsonParser jsonParser = new JsonParser();
            // getAsJsonObject throws IllegalStateException when the top level is not an object.
            JsonObject jsonObject = jsonParser.parse(jsonData).getAsJsonObject();
            // Returns null when list is absent, and Gson then maps null to null; a list value that
            // is not an array makes the cast throw ClassCastException.
            JsonArray list = jsonObject.getAsJsonArray("list");
            followBeanList = mGson.fromJson(list, new TypeToken<List<VoiceRoomFollowBean>>() {
            }.getType());
        }
    }

    /**
     * Null for an empty body, one starting with "[]", or a reply without list.
     */
    public List<VoiceRoomFollowBean> getFollowList() {
        return followBeanList;
    }
}

/*
 * Fills a VoiceRoomPageBean from a reply object with optional banner and category arrays. Each
 * array that is present is deserialized into a list, kept in a package-private field, and set on
 * the bean. The bean is created up front, so getVoiceRoomPageBean never returns null. A missing
 * key leaves that part of the bean unset.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.Banner;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;

public class VoiceRoomCategoryResponse extends BaseAppResponse {

    public static final int ROOM_GAME = 1;
    public static final int ROOM_PARTY = 2;
    public static final int ROOM_HAPPY_PLAY = 3;

    List<Banner> bannerList;
    List<VoiceRoomPageCategoryBean> voiceRoomPageCategoryBeanList;

    /**
     * Created eagerly, so an empty or "[]" body still yields a bean rather than null.
     */
    private VoiceRoomPageBean voiceRoomPageBean = new VoiceRoomPageBean();


    public VoiceRoomCategoryResponse() {
    }

    @Override
    public void parseJsonData(String jsonData) {
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            JsonParser jsonParser = new JsonParser();
            // Expects a JSON object at the top level; the cast throws ClassCastException
            // otherwise.
            JsonObject jsonObject = (JsonObject) jsonParser.parse(jsonData);
            // When banner is present it must be an array, since getAsJsonArray throws
            // IllegalStateException for any other kind, JSON null included.
            if (jsonObject.get("banner") != null) {
                JsonArray jsonElements = jsonObject.get("banner").getAsJsonArray();
                Gson gson = new Gson();
                // A local Gson is used here rather than the inherited mGson.
                bannerList = gson.fromJson(jsonElements, new TypeToken<List<Banner>>() {
                }.getType());
                voiceRoomPageBean.setBanner(bannerList);
            }

            // category is read only when it is an array, so a JSON null or object value leaves the
            // category list unset without an error.
            if (jsonObject.get("category") != null && jsonObject.get("category").isJsonArray()) {
                JsonArray jsonElements = jsonObject.get("category").getAsJsonArray();
                Gson gson = new Gson();
                voiceRoomPageCategoryBeanList = gson.fromJson(jsonElements, new TypeToken<List<VoiceRoomPageCategoryBean>>() {
                }.getType());
                voiceRoomPageBean.setCategory(voiceRoomPageCategoryBeanList);
            }
        }
    }

    public VoiceRoomPageBean getVoiceRoomPageBean() {
        return voiceRoomPageBean;
    }
}

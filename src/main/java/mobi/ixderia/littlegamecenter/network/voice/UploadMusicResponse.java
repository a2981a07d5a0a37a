/*
 * Parses the upload reply as a JSON array of Song objects, and getDataList never returns null.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

public class UploadMusicResponse extends BaseAppResponse {
    private List<Song> mDataList;

    @Override
    public void parseJsonData(String jsonData) {
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            // A TypeToken keeps the generic element type, which List<Song>.class cannot express.
            Type type = new TypeToken<List<Song>>() {
            }.getType();
            mDataList = mGson.fromJson(jsonData, type);
        }
    }

    /**
     * Replaces a null list with an empty ArrayList on first call, so an empty or "[]" body yields
     * an empty, modifiable list.
     */
    public List<Song> getDataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}

/*
 * Parses the default-avatar reply into a list of DefaultAvatarInfo. The result is kept in a raw
 * List field and returned typed by the getter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.DefaultAvatarInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetUserDefaultAvatarResponse extends BaseAppResponse {
    /**
     * Raw List, filled only by parseJsonData with DefaultAvatarInfo elements.
     */
    List list;

    @Override
    public void parseJsonData(String json) {
        // Unlike GetPickResponse, an empty array "[]" leaves the list null rather than empty.
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        list = mGson.fromJson(json, new TypeToken<List<DefaultAvatarInfo>>() {
        }.getType());
    }

    /**
     * Unchecked conversion from the raw field; it returns null when no non-empty body was parsed.
     */
    public List<DefaultAvatarInfo> getDefaultAvatarInfoList() {
        return list;
    }
}

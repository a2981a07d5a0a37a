/*
 * Parses the set-default-avatar reply into a list of FileModel. The list is kept in a raw field
 * and returned typed.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SetUserDefaultAvatarResponse extends BaseAppResponse {

    List fileModelList;

    @Override
    public void parseJsonData(String json) {
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        fileModelList = mGson.fromJson(json, new TypeToken<List<FileModel>>() {
        }.getType());
    }
    /**
     * Despite its name, this only returns the parsed list. It returns null when the body was empty
     * or started with "[]".
     */
    public List<FileModel> onImageListResponse() {
        return fileModelList;
    }
}

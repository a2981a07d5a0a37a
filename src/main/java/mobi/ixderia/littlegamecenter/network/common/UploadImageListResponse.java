/*
 * Parses the upload reply into a list of FileModel entries, which getFileModelList exposes.
 */
package mobi.ixderia.littlegamecenter.network.common;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UploadImageListResponse extends BaseAppResponse {
    private List<FileModel> fileModelList;

    public List<FileModel> getFileModelList() {
        return fileModelList;
    }

    @Override
    public void parseJsonData(String s) {
        // Only null or empty input is skipped here. A body of [] still parses and gives an empty
        // list instead of null.
        if (TextUtils.isEmpty(s)) {
            return;
        }

        fileModelList=mGson.fromJson(s,new TypeToken<List<FileModel>>() {
        }.getType());
    }
}

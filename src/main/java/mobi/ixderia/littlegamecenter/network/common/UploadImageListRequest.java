/*
 * Uploads local files as a form POST to /upload/files, tagged with a type and an optional id.
 */
package mobi.ixderia.littlegamecenter.network.common;

import android.text.TextUtils;

import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UploadImageListRequest extends BaseAppRequest {

    public UploadImageListRequest(List<String> pathList,String type,String id){
        // Files go under the form key Content[] only when the list holds at least one path. A null
        // or empty list sends no file part.
        if (null != pathList && pathList.size() > 0) {
            addFileList("Content[]", pathList);
        }

        // type is added without a check, unlike id, which is sent only when non-empty.
        addParams("type",type);

        if (!TextUtils.isEmpty(id)) {
            addParams("id",id);
        }

    }

    @Override
    protected String getApiUrl() {
        return "/upload/files";
    }


    @Override
    public String getRequestType() {
        return "POST_FORM";
    }

}

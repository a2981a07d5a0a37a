/*
 * Reads either share reply into one ShareModel object through the inherited mGson.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.ShareModel;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class ShareUrlResponse extends BaseAppResponse {

    ShareModel shareModel;
    @Override
    public void parseJsonData(String json) {
        // An empty body, or one starting with "[]", leaves shareModel null.
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        shareModel = mGson.fromJson(json, ShareModel.class);
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

}

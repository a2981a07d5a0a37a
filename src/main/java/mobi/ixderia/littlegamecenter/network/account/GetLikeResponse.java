/*
 * Parses the like reply into one LikeInfo object, which callers read through the getter or replace
 * through the setter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.LikeInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetLikeResponse extends BaseAppResponse {

    LikeInfo mLikeInfo;

    @Override
    public void parseJsonData(String json) {
        // A skipped body leaves mLikeInfo null, so the getter may return null.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            mLikeInfo=mGson.fromJson(json, LikeInfo.class);
        }

    }

    public LikeInfo getmLikeInfo() {
        return mLikeInfo;
    }

    public void setmLikeInfo(LikeInfo mLikeInfo) {
        this.mLikeInfo = mLikeInfo;
    }
}

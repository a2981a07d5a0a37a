/*
 * Parses the version reply into one VersionEntity, which callers read through the getter or
 * replace through the setter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class CheckVersionResponse extends BaseAppResponse {

   VersionEntity versionEntity;

    @Override
    public void parseJsonData(String json) {
        // A null, empty or []-prefixed body leaves versionEntity null, so the getter may return
        // null.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            versionEntity =mGson.fromJson(json,  VersionEntity.class);
        }
    }


    public VersionEntity getVersionEntity() {
        return versionEntity;
    }

    public void setVersionEntity(VersionEntity versionEntity) {
        this.versionEntity = versionEntity;
    }
}

/*
 * Parses the index time reply into one TimeIndexModel, which callers read through the getter or
 * replace through the setter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetIndexTimeResponse extends BaseAppResponse {

    TimeIndexModel timeIndexModel;

    @Override
    public void parseJsonData(String json) {
        // A null, empty or []-prefixed body leaves timeIndexModel null, so the getter may return
        // null.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            timeIndexModel=mGson.fromJson(json, TimeIndexModel.class);
        }

    }

    public TimeIndexModel getTimeIndexModel() {
        return timeIndexModel;
    }

    public void setTimeIndexModel(TimeIndexModel timeIndexModel) {
        this.timeIndexModel = timeIndexModel;
    }


}

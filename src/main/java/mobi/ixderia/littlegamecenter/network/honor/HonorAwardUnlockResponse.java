/*
 * Parses the unlock reply into a single HonorAwardList via mGson.
 */
package mobi.ixderia.littlegamecenter.network.honor;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.HonorAwardList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class HonorAwardUnlockResponse  extends BaseAppResponse {

    private HonorAwardList result;

    @Override
    public void parseJsonData(String result) {
        // Empty, null or "[]"-prefixed bodies return early. The assignment below needs this.result
        // because the parameter has the same name as the field.
        if (TextUtils.isEmpty(result) || result.startsWith("[]")) {
            return;
        }
        this.result=mGson.fromJson(result,HonorAwardList.class);
    }

    public HonorAwardList getResult() {
        return result;
    }
}

/*
 * Parses one page of awards into a HonorAwardListData through mGson.
 */
package mobi.ixderia.littlegamecenter.network.honor;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.HonorAwardListData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetHonorAwardResponse extends BaseAppResponse{

    private HonorAwardListData result;

    @Override
    public void parseJsonData(String result) {
        // The parameter shadows the field, which is why the assignment below uses this.result.
        // Empty or "[]"-prefixed bodies leave the field null.
        if (TextUtils.isEmpty(result) || result.startsWith("[]")) {
            return;
        }
        this.result=mGson.fromJson(result,HonorAwardListData.class);
    }

    public HonorAwardListData getResult() {
        return result;
    }
}

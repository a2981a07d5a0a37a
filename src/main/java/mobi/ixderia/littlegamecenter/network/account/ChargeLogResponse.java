/*
 * Parses the charge-log reply into one ChargeRecord object, which callers read through the getter
 * or replace through the setter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.ChargeRecord;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class ChargeLogResponse extends BaseAppResponse {

   ChargeRecord mChargeRecord;

    @Override
    public void parseJsonData(String json) {
        // A skipped body leaves mChargeRecord null, so callers must check the getter's result.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            mChargeRecord=mGson.fromJson(json, ChargeRecord.class);
        }
    }


    public ChargeRecord getmChargeRecord() {
        return mChargeRecord;
    }

    public void setmChargeRecord(ChargeRecord mChargeRecord) {
        this.mChargeRecord = mChargeRecord;
    }
}

/*
 * Parses the withdrawal reply into one ApplyWithdrawal object, which callers read through the
 * getter and may replace through the setter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.ApplyWithdrawal;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class ApplyWithdrawalResponse extends BaseAppResponse {

   ApplyWithdrawal mApplyWithdrawal;

    @Override
    public void parseJsonData(String json) {
        // A null, empty or []-prefixed body leaves the field unset, so the getter can return null.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            mApplyWithdrawal=mGson.fromJson(json, ApplyWithdrawal.class);
        }
    }


    public ApplyWithdrawal getmApplyWithdrawal() {
        return mApplyWithdrawal;
    }

    public void setmApplyWithdrawal(ApplyWithdrawal mApplyWithdrawal) {
        this.mApplyWithdrawal = mApplyWithdrawal;
    }
}

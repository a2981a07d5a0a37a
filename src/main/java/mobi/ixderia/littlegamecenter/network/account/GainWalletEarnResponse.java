/*
 * Parses the earnings reply into one WalletEarn object, which callers read through the getter or
 * replace through the setter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.WalletEarn;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GainWalletEarnResponse extends BaseAppResponse {

   WalletEarn mWalletEarn;

    @Override
    public void parseJsonData(String json) {
        // A null, empty or []-prefixed body leaves mWalletEarn null, so the getter may return
        // null.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            mWalletEarn=mGson.fromJson(json, WalletEarn.class);
        }
    }


    public WalletEarn getmWalletEarn() {
        return mWalletEarn;
    }

    public void setmWalletEarn(WalletEarn mWalletEarn) {
        this.mWalletEarn = mWalletEarn;
    }
}

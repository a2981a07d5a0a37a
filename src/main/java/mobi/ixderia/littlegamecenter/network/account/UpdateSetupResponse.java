/*
 * Parses the setup update reply into a SetupBean with the Gson instance inherited from the base
 * response.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UpdateSetupResponse extends BaseAppResponse {

    SetupBean mSetupBean;
    @Override
    public void parseJsonData(String s) {
        // A null or empty body, or one starting with [], leaves mSetupBean untouched, so
        // getmSetupBean returns null or whatever setmSetupBean stored.
        if (TextUtils.isEmpty(s) ||  s.startsWith("[]")) {
            return;
        }

        mSetupBean = mGson.fromJson(s, SetupBean.class);
    }

    public SetupBean getmSetupBean() {
        return mSetupBean;
    }

    public void setmSetupBean(SetupBean mSetupBean) {
        this.mSetupBean = mSetupBean;
    }
}

/*
 * Reads the setup reply into one SetupBean through the inherited mGson. The bean is then exposed
 * by a getter and setter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetSetupResponse extends BaseAppResponse {
    SetupBean mSetupBean;

    @Override
    public void parseJsonData(String json) {
        // An empty body, or one starting with "[]", is skipped: Gson cannot read an array into a
        // SetupBean object. mSetupBean then stays null.
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        mSetupBean = mGson.fromJson(json, SetupBean.class);
    }

    /**
     * Returns null whenever parsing was skipped, so callers must check.
     */
    public SetupBean getmSetupBean() {
        return mSetupBean;
    }

    public void setmSetupBean(SetupBean mSetupBean) {
        this.mSetupBean = mSetupBean;
    }
}

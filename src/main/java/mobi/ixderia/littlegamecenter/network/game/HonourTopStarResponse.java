/*
 * Parses the /honour-star/top reply into one HonourTopBean.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.HonourTopBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class HonourTopStarResponse extends BaseAppResponse {

    private HonourTopBean honourTopBean;
    @Override
    public void parseJsonData(String s) {
        // Empty input, or a body starting with [], leaves the bean null, and getHonourTopBean
        // returns that null.
        if (TextUtils.isEmpty(s) ||  s.startsWith("[]")) {
            return;
        }

        honourTopBean= mGson.fromJson(s,HonourTopBean.class);

    }

    public HonourTopBean getHonourTopBean() {
        return honourTopBean;
    }
}

/*
 * Keeps the raw reply body as a string, with no JSON parsing.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

/**
 * 领取门票返回
 */
public class UpdateTicketResponse extends BaseAppResponse {
    private String result;
    public UpdateTicketResponse() {
    }

    @Override
    public void parseJsonData(String jsonData) {
        // An empty body or one starting with "[]" leaves result null, so getResult can return
        // null.
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            this.result = jsonData;
        }
    }

    public String getResult() {
        return result;
    }
}

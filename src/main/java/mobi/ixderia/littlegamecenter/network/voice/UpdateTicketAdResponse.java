/*
 * Keeps the raw reply body as a string, with no JSON parsing.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UpdateTicketAdResponse extends BaseAppResponse {
    private String result;
    public UpdateTicketAdResponse() {
    }

    @Override
    public void parseJsonData(String jsonData) {
        // An empty body or one starting with "[]" leaves result null.
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            this.result = jsonData;
        }
    }

    public String getResult() {
        return result;
    }
}

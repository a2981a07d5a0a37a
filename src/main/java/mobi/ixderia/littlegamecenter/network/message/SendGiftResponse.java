/*
 * Parses the gift-sending result into one SendGiftData object. An empty payload or one starting
 * with "[]" leaves it null, and with no setter getSendGiftData can return null.
 */
package mobi.ixderia.littlegamecenter.network.message;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SendGiftResponse extends BaseAppResponse {
    private SendGiftData sendGiftData;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (data.startsWith("[]")) {
            return;
        }
        sendGiftData = mGson.fromJson(data, SendGiftData.class);
    }

    public SendGiftData getSendGiftData() {
        return sendGiftData;
    }
}

/*
 * Parses the status payload into a MessageStatus with Gson, skipping empty payloads and ones that
 * begin with "[]". In those cases messageStatus stays null unless set through the setter, so
 * callers of getMessageStatus must check for null.
 */
package mobi.ixderia.littlegamecenter.network.message;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.MessageStatus;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UserStatusResponse extends BaseAppResponse {

    MessageStatus messageStatus;


    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (data.startsWith("[]")) {
            return;
        }

        messageStatus = mGson.fromJson(data, MessageStatus.class);
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }
}

/*
 * Parses the chat list payload into ChatModelWrapper items with Gson and hands them out through a
 * getter that never returns null.
 */
package mobi.ixderia.littlegamecenter.network.message;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class ChatListResponse extends BaseAppResponse {

    private List<ChatModelWrapper> mDataList;


    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        LogUtils.i(data);
        // The anonymous TypeToken subclass passes the generic List<ChatModelWrapper> type to Gson,
        // which a plain class literal cannot do. There is no "[]" check, so an empty array parses
        // to an empty list.
        mDataList = mGson.fromJson(data, new TypeToken<List<ChatModelWrapper>>() {
        }.getType());
    }

    public List<ChatModelWrapper> getDataList() {
        // Null means the payload was empty or never parsed; the new empty list is stored, so later
        // calls return the same instance.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}

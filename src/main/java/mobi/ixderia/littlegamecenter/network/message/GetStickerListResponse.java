/*
 * Parses the sticker payload into one EmojiListBean with Gson. The field stays null when the
 * payload is empty or starts with "[]", so callers of getmDataList must handle null.
 */
package mobi.ixderia.littlegamecenter.network.message;

import android.text.TextUtils;

import cn.jiguang.imui.chatinput.emoji.data.EmojiListBean;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetStickerListResponse extends BaseAppResponse {

    EmojiListBean mDataList;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (data.startsWith("[]")) {
            return;
        }

        mDataList = mGson.fromJson(data, EmojiListBean.class);
    }


    public EmojiListBean getmDataList() {
        return mDataList;
    }

    public void setmDataList(EmojiListBean mDataList) {
        this.mDataList = mDataList;
    }
}

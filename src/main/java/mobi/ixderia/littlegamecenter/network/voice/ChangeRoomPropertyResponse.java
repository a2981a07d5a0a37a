/*
 * Keeps the raw response text as the result without parsing it. An empty payload or one starting
 * with "[]" leaves result null.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

/*
 * 修改房间属性
 * */
public class ChangeRoomPropertyResponse extends BaseAppResponse {

    private String result;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (data.startsWith("[]")) {
            return;
        }
        result = data;
    }

    public String getResult() {
        return result;
    }
}

/*
 * Reads the task-list reply into one TaskBean object through the inherited mGson.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import mobi.ixderia.littlegamecenter.modle.TaskBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetTaskListResponse extends BaseAppResponse {
    private TaskBean result;
    @Override
    public void parseJsonData(String json) {
        // An empty body, or one starting with "[]", is not parsed, and getResult returns null.
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        result = mGson.fromJson(json,new TypeToken<TaskBean>(){}.getType());
    }

    public TaskBean getResult() {
        return result;
    }
}

/*
 * Parses the stage info reply into a list of StageInfo, using a TypeToken so Gson keeps the
 * element type.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class LevelSysStageInfoResponse extends BaseAppResponse {

    List<StageInfo> stageInfoList;

    @Override
    public void parseJsonData(String s) {
        // An empty body, or one starting with [], returns before parsing, so getStageInfo gives
        // null rather than an empty list.
        if (TextUtils.isEmpty(s) ||  s.startsWith("[]")) {
            return;
        }

        Type type = new TypeToken<List<StageInfo>>() {
        }.getType();
        stageInfoList= mGson.fromJson(s, type);

    }

    public List<StageInfo> getStageInfo() {
        return stageInfoList;
    }

}

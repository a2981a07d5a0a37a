/*
 * Parses the follow-state reply into a list of UserFollowBean, using a TypeToken so Gson keeps the
 * element type.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UserFollowListResponse extends BaseAppResponse {

    List<UserFollowBean> userFollowBeanList;
    @Override
    public void parseJsonData(String s) {
        // A null or empty body, or one starting with [], skips parsing. The list then stays null,
        // and getUserFollowBeanList hands back that null with no fallback.
        if (TextUtils.isEmpty(s) ||  s.startsWith("[]")) {
            return;
        }

        Type type = new TypeToken<List<UserFollowBean>>() {
        }.getType();
        userFollowBeanList= mGson.fromJson(s, type);

    }

    public List<UserFollowBean> getUserFollowBeanList() {
        return userFollowBeanList;
    }
}

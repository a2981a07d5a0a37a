/*
 * Picks a user's avatar URL, preferring the profile image and falling back to the large avatar
 * when that is null or empty. Also reports the socket login flag held by the SocketLoginStatus
 * singleton.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.UserInfo;

public class GainDataUtils {

    public static String gainUserHead(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        String url = userInfo.getProfileImageUrl();
        return TextUtils.isEmpty(url) ? userInfo.getAvatarLarge() : url;
    }

    public static boolean socketLoginStatus() {
        return SocketLoginStatus.getInstance().isSocketLoginStatus();
    }
}

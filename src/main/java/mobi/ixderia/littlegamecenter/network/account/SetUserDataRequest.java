/*
 * Builds a partial "/user/set" update. Each profile field is added only when non-empty, so null or
 * empty arguments leave that field out of the request.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SetUserDataRequest extends BaseAppRequest {

    public SetUserDataRequest(String nickname, String profileImageUrl, String gender, String birthOfDate, String location, String featureSignature) {
        if (!TextUtils.isEmpty(nickname)) {
            addParams("nickname", nickname);
        }
        // One image URL is sent under both profileImageUrl and avatarLarge.
        if (!TextUtils.isEmpty(profileImageUrl)) {
            addParams("profileImageUrl",profileImageUrl);
           addParams("avatarLarge",profileImageUrl);
        }
        if (!TextUtils.isEmpty(gender)) {
            addParams("gender",gender);
        }

        if (!TextUtils.isEmpty(birthOfDate)) {
            addParams("birth_of_date", birthOfDate);
        }

        if (!TextUtils.isEmpty(location)) {
            addParams("location",location);
        }

        if (!TextUtils.isEmpty(featureSignature)) {
            addParams("featureSignature",featureSignature);
        }

        // The literal string "null" produces a location entry with an empty value. Any other
        // non-empty location is passed to addParams again under the same key.
        if("null".equals(location)){
            addParams("location", "");
        }else if (!TextUtils.isEmpty(location)){
            addParams("location",location);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/user/set";
    }
}

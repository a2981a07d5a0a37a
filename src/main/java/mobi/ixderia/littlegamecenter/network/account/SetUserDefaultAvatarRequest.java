/*
 * Asks "/upload/set_default_avatar" to apply a default avatar, sending gender as an int.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SetUserDefaultAvatarRequest extends BaseAppRequest {
    public SetUserDefaultAvatarRequest(int gender) {
        addParams("gender",gender);
    }

    @Override
    protected String getApiUrl() {
        return "/upload/set_default_avatar";
    }
}

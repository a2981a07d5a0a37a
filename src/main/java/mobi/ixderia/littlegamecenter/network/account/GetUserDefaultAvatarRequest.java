/*
 * Request with no parameters that asks the "/upload/get_default_avatar" path for default avatars.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetUserDefaultAvatarRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/upload/get_default_avatar";
    }
}

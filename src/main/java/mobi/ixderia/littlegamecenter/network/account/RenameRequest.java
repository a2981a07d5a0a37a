/*
 * Sends target_uid and the new name to the "/follow/rename" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class RenameRequest extends BaseAppRequest {
    public RenameRequest(String targetUid, String name) {
        addParams("target_uid", targetUid);
        addParams("name", name);
    }

    @Override
    protected String getApiUrl() {
        return "/follow/rename";
    }
}

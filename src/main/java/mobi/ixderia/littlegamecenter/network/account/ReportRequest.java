/*
 * Adds or removes one friend uid on the "/friends-black" list, depending on type.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ReportRequest extends BaseAppRequest {
    private String type;

    public ReportRequest(String friendUid, String type) {
        this.type = type;
        addParams("friend_uid", friendUid);
    }

    @Override
    protected String getApiUrl() {
        // Only "1" adds. Any other non-null value, for example "0" or "2", deletes.
        return type.equals("1") ? "/friends-black/add" : "/friends-black/delete";
    }
}

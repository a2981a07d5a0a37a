/*
 * Builds a paged contribution-top request for a room, adding room_id, page and page_rows.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetContributionListRequest extends BaseAppRequest {
    public GetContributionListRequest(int room_id,int time,int page, int page_rows) {

        addParams("room_id",room_id);
        // The time argument is sent under the key type, not under a key of its own.
        addParams("type", time);
        addParams("page",page);
        addParams("page_rows",page_rows);
    }
    @Override
    protected String getApiUrl() {
        return "/speech-room/contribute-top";
    }
}

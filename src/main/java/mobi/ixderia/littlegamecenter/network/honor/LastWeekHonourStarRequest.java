/*
 * Requests /honour-star/star with no parameters and keeps the inherited request type.
 */
package mobi.ixderia.littlegamecenter.network.honor;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LastWeekHonourStarRequest  extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/honour-star/star";
    }
}

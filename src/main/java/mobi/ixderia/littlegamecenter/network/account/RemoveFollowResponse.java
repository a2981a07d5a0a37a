/*
 * Ignores the reply body and stores nothing.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class RemoveFollowResponse  extends BaseAppResponse {
    @Override
    public void parseJsonData(String json) {
    }
}

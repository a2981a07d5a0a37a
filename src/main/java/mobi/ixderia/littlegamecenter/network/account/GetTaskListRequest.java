/*
 * Request with no parameters, sent to the "/task/list" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetTaskListRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/task/list";
    }
}

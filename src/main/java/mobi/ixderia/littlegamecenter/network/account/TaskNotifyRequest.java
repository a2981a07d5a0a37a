/*
 * Sends one task id, as an int, to the "/task/notification" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class TaskNotifyRequest extends BaseAppRequest {

    public TaskNotifyRequest(int id) {
        addParams("id",id);
    }

    @Override
    protected String getApiUrl() {
        return "/task/notification";
    }
}

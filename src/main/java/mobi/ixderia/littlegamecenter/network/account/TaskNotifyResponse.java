/*
 * Response for a notify call whose body is ignored, so parsing stores nothing.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class TaskNotifyResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(String s) {

    }
}

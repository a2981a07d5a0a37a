/*
 * Response for a feedback submission; its parser ignores the body entirely.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class FeedbackResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(String json) {

    }
}

/*
 * Response for the web game request, whose body is ignored.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetThirdWebGameResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(String s) {

    }
}

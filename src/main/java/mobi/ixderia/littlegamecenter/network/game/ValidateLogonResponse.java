/*
 * The token-check reply; parseJsonData discards the body, so it holds no parsed fields.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class ValidateLogonResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(String result) {
    }
}

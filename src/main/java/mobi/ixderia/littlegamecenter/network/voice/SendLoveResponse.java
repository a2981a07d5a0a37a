/*
 * Discards the reply body: parseJsonData is empty and keeps nothing.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SendLoveResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(String jsonData) {

    }
}

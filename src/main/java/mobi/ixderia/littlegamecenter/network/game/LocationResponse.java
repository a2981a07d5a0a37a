/*
 * The location-report reply; parseJsonData ignores the body, so this response carries no parsed
 * data.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class LocationResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(String result) {
    }

}

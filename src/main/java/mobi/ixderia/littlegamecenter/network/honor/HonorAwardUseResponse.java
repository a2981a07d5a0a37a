/*
 * The use-award reply; parseJsonData ignores the body, so no data is kept.
 */
package mobi.ixderia.littlegamecenter.network.honor;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class HonorAwardUseResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(String result) {

    }


}

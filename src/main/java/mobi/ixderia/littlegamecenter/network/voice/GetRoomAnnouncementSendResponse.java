/*
 * Ignores the publication response body: parseJsonData reads nothing, and the class keeps no
 * fields.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetRoomAnnouncementSendResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(String data) {

    }
}

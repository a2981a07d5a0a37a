/*
 * Deletes saved room songs through "/sr-music/delete", sending their ids in one parameter.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

public class DeleteRoomMusicRequest extends BaseAppRequest {
    public DeleteRoomMusicRequest(List<Song> needRemoveSong) {
        String ids = "";
        for (Song song : needRemoveSong) {
            ids = ids + "," + song.getId();
        }
        // Each id gets a leading comma, so substring(1) drops the first one: ids 3 and 7 build
        // ",3,7", which becomes "3,7". An empty list leaves "", and substring(1) throws.
        addParams("id", ids.substring(1));
    }

    @Override
    protected String getApiUrl() {
        return "/sr-music/delete";
    }

}

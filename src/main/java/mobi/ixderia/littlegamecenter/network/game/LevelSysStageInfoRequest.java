/*
 * Requests /level-sys/stage-info for a game and a set of user ids, both sent unchecked as strings.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LevelSysStageInfoRequest extends BaseAppRequest {
    public LevelSysStageInfoRequest(String gameId,String uids){
        addParams("game_id",gameId);
        addParams("uids",uids);
    }

    @Override
    protected String getApiUrl() {
        return "/level-sys/stage-info";
    }
}

/*
 * Uploads a game score, sending "game_id" and "score" as given; the fromGo value chosen at
 * construction picks the endpoint.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SendGameScooreRequest extends BaseAppRequest {
    private String fromGo;

    public SendGameScooreRequest(String gameId, String score, String fromGo) {
        this.fromGo = fromGo;
        addParams("game_id", gameId);
        addParams("score", score);
    }

    @Override
    protected String getApiUrl() {
        // Only "2" selects /out_rank/h5_plt_log_score. "1", null or any other value gets
        // /rank/h5_plt_log_score, and writing the check as "1".equals(fromGo) keeps a null fromGo
        // from throwing.
        if ("1".equals(fromGo)) {

            return "/rank/h5_plt_log_score";
        } else if ("2".equals(fromGo)) {

            return "/out_rank/h5_plt_log_score";
        }

        return "/rank/h5_plt_log_score";
    }
}

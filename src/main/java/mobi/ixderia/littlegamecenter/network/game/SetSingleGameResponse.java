/*
 * Keeps the raw reply body in gameJson without parsing it, so callers must decode it themselves.
 * An empty or null body is stored as is.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SetSingleGameResponse extends BaseAppResponse {
    private String gameJson;

    public String getGameJson() {
        return gameJson;
    }

    public void setGameJson(String gameJson) {
        this.gameJson = gameJson;
    }

    @Override
    public void parseJsonData(String result) {
        this.gameJson = result;
    }
}

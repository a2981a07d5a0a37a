/*
 * Keeps the raw reply text for a single game without parsing it.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GainSingleGameResponse extends BaseAppResponse {

    private String gameJson;
    @Override
    public void parseJsonData(String s) {
       // The text is stored verbatim, including null or empty input. Decoding is left to callers
       // of getGameJson.
       gameJson=s;
    }

    public String getGameJson() {
        return gameJson;
    }


    public void setGameJson(String gameJson) {
        this.gameJson = gameJson;
    }
}

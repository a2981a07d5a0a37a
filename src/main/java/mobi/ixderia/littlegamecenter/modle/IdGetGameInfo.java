/*
 * Wraps a single GameList value in the config field, which is null until set.
 */
package mobi.ixderia.littlegamecenter.modle;

public class IdGetGameInfo {

    private GameList config;

    public GameList getConfig() {
        return config;
    }

    public void setConfig(GameList config) {
        this.config = config;
    }
}

/*
 * Eagerly created singleton that carries a game, a mike position and a ticket flag from one place
 * to another. The class only stores these values and does no synchronization. Each value stays
 * until a setter overwrites it.
 */
package mobi.ixderia.littlegamecenter.voiceroom.manager;

import mobi.ixderia.littlegamecenter.modle.GameList;

public class UpMaiForWatchAdMgr {
    private static UpMaiForWatchAdMgr instance = new UpMaiForWatchAdMgr();
    /**
     * Defaults to false and is never reset here, so a caller must clear it after use.
     */
    private boolean isFromTicketUpMai;

    public boolean isFromTicketUpMai() {
        return isFromTicketUpMai;
    }

    public void setFromTicketUpMai(boolean fromTicketUpMai) {
        isFromTicketUpMai = fromTicketUpMai;
    }

    private GameList game;
    private int mike_position;

    public int getMike_position() {
        return mike_position;
    }

    public void setMike_position(int mike_position) {
        this.mike_position = mike_position;
    }

    public GameList getGame() {
        return game;
    }

    public void setGame(GameList game) {
        this.game = game;
    }

    private UpMaiForWatchAdMgr() {
    }

    public static UpMaiForWatchAdMgr getInstance() {
        return instance;
    }
}

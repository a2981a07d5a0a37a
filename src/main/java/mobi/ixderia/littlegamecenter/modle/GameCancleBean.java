/*
 * A mutable record of one game message: the message id, the game id, name and path, and a long
 * time. Every field has a plain getter and setter with no validation.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class GameCancleBean implements Serializable {
    private String msgId;
    private String gameId;
    private String gameName;
    private String gamePath;
    /**
     * Starts at 0 until setTime is called; any long is accepted.
     */
    private long time;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGamePath() {
        return gamePath;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

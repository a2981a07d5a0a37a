/*
 * Plain mutable holder for one game's fields, with no validation in any setter; strings start as
 * null and status as 0 until they are set. The getter and setter for hot_update_version keep the
 * field's underscore name. OnMenuClickListener.onSendGame and GameClickListener.onGameClick both
 * receive it.
 */
package cn.jiguang.imui.chatinput.game;

/** A game that can be sent as an invitation from the chat input. */
public class GameBean {
    private String gameId;
    private String gameName;
    private String gamePath;
    private String hot_update_version;
    private String updatePath;
    private int status;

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

    public String getHot_update_version() {
        return hot_update_version;
    }

    public void setHot_update_version(String hot_update_version) {
        this.hot_update_version = hot_update_version;
    }

    public String getUpdatePath() {
        return updatePath;
    }

    public void setUpdatePath(String updatePath) {
        this.updatePath = updatePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

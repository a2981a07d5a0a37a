/*
 * A team-invite message body that adds a game image, name, status, id and room id to ChatBody. It
 * has only setters. The same names appear on ChatModelInfo, where the values are read back after
 * the body is parsed.
 */
package mobi.ixderia.littlegamecenter.modle;

public class GameTeamInviteChatBody extends ChatBody {
    private String gameImage;
    private String gameName;
    private String gameStatus;
    private String gameId;
    private String room_id;

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}

/*
 * A share message body that adds a game image, name and status to ChatBody. It has only setters
 * and carries a subset of GameTeamInviteChatBody's fields, with no game id or room id.
 */
package mobi.ixderia.littlegamecenter.modle;

public class ShareChatBody extends ChatBody {
    private String gameImage;
    private String gameName;
    private String gameStatus;

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }
}

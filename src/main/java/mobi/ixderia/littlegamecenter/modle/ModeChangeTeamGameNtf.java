/*
 * Carries a chatData byte array; the array reference is stored and returned as is, with no copy.
 */
package mobi.ixderia.littlegamecenter.modle;

public class ModeChangeTeamGameNtf {
    private byte[] chatData;

    public byte[] getChatData() {
        return chatData;
    }

    public ModeChangeTeamGameNtf(byte[] chatData) {
        this.chatData = chatData;
    }
}

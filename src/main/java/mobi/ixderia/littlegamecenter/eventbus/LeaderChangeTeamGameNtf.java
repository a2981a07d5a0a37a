/*
 * Stores one packet body; the final field means the reference never changes after construction.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Carries the protobuf body of one socket packet from IMService to its subscribers.
 */
public class LeaderChangeTeamGameNtf {
    private final byte[] chatData;

    public LeaderChangeTeamGameNtf(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

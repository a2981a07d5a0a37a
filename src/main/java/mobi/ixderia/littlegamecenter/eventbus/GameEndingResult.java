/*
 * Holds the packet body without copying; every getChatData call returns the constructor's array.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Carries the protobuf body of one socket packet from IMService to its subscribers.
 */
public class GameEndingResult {
    private final byte[] chatData;

    public GameEndingResult(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

/*
 * Holds the bytes handed to the constructor unchanged; a null or empty array is kept exactly as
 * given.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Carries the protobuf body of one socket packet from IMService to its subscribers.
 */
public class CreateRoomReceive {
    private final byte[] chatData;

    public CreateRoomReceive(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

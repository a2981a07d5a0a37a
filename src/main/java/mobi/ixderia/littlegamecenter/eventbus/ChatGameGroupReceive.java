/*
 * Stores the given packet bytes as they are and returns that same array reference to each caller
 * of getChatData.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Carries the protobuf body of one socket packet from IMService to its subscribers.
 */
public class ChatGameGroupReceive {
    private final byte[] chatData;

    public ChatGameGroupReceive(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

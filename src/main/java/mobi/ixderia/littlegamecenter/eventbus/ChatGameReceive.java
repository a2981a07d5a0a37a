/*
 * The field is final, but the array it points to can still be changed by anyone holding a
 * reference to it.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Carries the protobuf body of one socket packet from IMService to its subscribers.
 */
public class ChatGameReceive {
    private final byte[] chatData;

    public ChatGameReceive(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

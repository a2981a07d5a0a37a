/*
 * Receivers parse getChatData themselves; this class only keeps the array reference passed to its
 * constructor.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Carries the protobuf body of one socket packet from IMService to its subscribers.
 */
public class ChatGameSpecilReceive {
    private final byte[] chatData;

    public ChatGameSpecilReceive(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

/*
 * Returns the constructor's array as the same reference every time getChatData is called.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Carries the protobuf body of one socket packet from IMService to its subscribers.
 */
public class EnterGameNtf {
    private final byte[] chatData;

    public EnterGameNtf(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

/*
 * Holds the given byte array unchanged and exposes it through getChatData without copying it.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Carries the protobuf body of one socket packet from IMService to its subscribers.
 */
public class MagicCoin {
    private final byte[] chatData;

    public MagicCoin(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

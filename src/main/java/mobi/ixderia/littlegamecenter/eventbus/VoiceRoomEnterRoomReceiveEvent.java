/*
 * Immutable event holding a single byte array. The reference is kept as passed, with no copy, so
 * poster and receivers share the same array.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Carries the protobuf body of one socket packet from IMService to its subscribers.
 */
public class VoiceRoomEnterRoomReceiveEvent {
    private final byte[] chatData;

    public VoiceRoomEnterRoomReceiveEvent(byte[] chatData) {
        this.chatData = chatData;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

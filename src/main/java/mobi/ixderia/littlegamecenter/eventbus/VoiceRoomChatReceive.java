/*
 * Event wrapping a chat notice body as raw bytes. The array reference is stored as given, not
 * copied, so changes by whoever passed it show through getChatData.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A room chat notice body; isDoubleChat is true when it came from the two-person hall (DC) command.
 */
public class VoiceRoomChatReceive {
    private final byte[] chatData;
    /**
     * Public and not final, so any holder of the event can flip it after construction.
     */
    public boolean isDoubleChat;

    public VoiceRoomChatReceive(byte[] chatData, boolean isDoubleChat) {
        this.chatData = chatData;
        this.isDoubleChat = isDoubleChat;
    }

    public byte[] getChatData() {
        return chatData;
    }
}

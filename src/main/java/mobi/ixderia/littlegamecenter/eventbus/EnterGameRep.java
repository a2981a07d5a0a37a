/*
 * Holds a raw byte array and an int state, public and also behind accessors.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * description: 进入游戏响应
 */
public class EnterGameRep {
    public static final int ON_ACTIVITY_CHAT = 100;
    public static final int ON_ACTIVITY_HOME = 200;

    /**
     * Kept by reference, not copied; state may be any int, not only the two codes above.
     */
    public byte[] chatData;
    public int state;


    public EnterGameRep(byte[] chatData, int state) {
        this.chatData = chatData;
        this.state = state;
    }

    public byte[] getChatData() {
        return chatData;
    }

    public void setChatData(byte[] chatData) {
        this.chatData = chatData;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

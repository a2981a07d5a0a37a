/*
 * Lazily created singleton holding one IChatUtil; initChat must run before getQuerySQL, whose
 * mChatUtil is otherwise null.
 */
package mobi.ixderia.littlegamecenter.util;

public class IMManager {

    private IChatUtil mChatUtil;
    private int chatType;

    private static IMManager instance;

    public static IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void initChat() {
        // Always installs a PersonChatUtil, whatever chatType holds.
        this.mChatUtil = new PersonChatUtil();

    }

    public String getQuerySQL() {
        return mChatUtil.buildQuerySQL();
    }
}

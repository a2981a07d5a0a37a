/*
 * Mutable carrier of the fields common to a message body. It has setters but no getters, so its
 * values leave the object only through field-level serialization. Fields that are never set stay
 * null or 0.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

/** The fields every chat message body carries; ChatUtil.buildBodyJson writes them with Gson. */
public class ChatBody implements Serializable {
    private String type;
    private String ts;
    private String id;
    /**
     * fromSys and version are ints, so both read 0 when never set.
     */
    private int fromSys;
    private int version;
    /**
     * Nested object, so serializing a body also writes out the whole user.
     */
    private ChatUser userInfo;

    public void setType(String type) {
        this.type = type;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFromSys(int fromSys) {
        this.fromSys = fromSys;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUserInfo(ChatUser userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * No-argument form, for callers that fill the body through the setters.
     */
    public ChatBody() {
    }

    /** The subclasses pass their own extra values differently; only the id and the user are body fields. */
    public ChatBody(String id, int value1, int value2, String value3, String value4, ChatUser userInfo) {
        this.id = id;
        this.userInfo = userInfo;
    }

    public ChatBody(String id, int value1, int value2, String value3, String value4, ChatUser userInfo, String value5, String value6, String value7) {
        this(id, value1, value2, value3, value4, userInfo);
    }
}

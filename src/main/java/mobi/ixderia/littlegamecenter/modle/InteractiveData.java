/*
 * Holds one interaction notice: a message id, the sender's uid, avatar and gender, an interaction
 * type, content, a creation time and a follow flag. All values are Strings, including gender, the
 * time and is_follow. Callers must parse or compare them themselves, and a missing key leaves its
 * field null.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class InteractiveData implements Serializable {
    private String msg_id;
    private String from_uid;
    private String from_avatar;
    private String from_gender;
    private String interact_type;
    private String content;
    private String create_time;
    private String is_follow;

    public String getMsg_id() {
        return msg_id;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getFrom_gender() {
        return from_gender;
    }

    public String getInteract_type() {
        return interact_type;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_follow() {
        return is_follow;
    }
}

/*
 * Groups one chat partner's uid, name and picture url with that partner's ChatModelWrapperList
 * entries; all fields are read-only.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

/** The offline messages of one chat partner, as the server sends them. */
public class ChatModelWrapper implements Serializable {
    private String uid;
    private String target_uid;
    private String target_name;
    private String target_url;
    /**
     * Stays null when the reply has no list, so callers must check it before they iterate.
     */
    private List<ChatModelWrapperList> list;

    public String getUid() {
        return uid;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public String getTarget_name() {
        return target_name;
    }

    public String getTarget_url() {
        return target_url;
    }

    public List<ChatModelWrapperList> getList() {
        return list;
    }
}

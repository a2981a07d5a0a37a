/*
 * Adapts a message sender to the IUser interface of the jiguang IMUI widgets. The three values are
 * fixed when the object is constructed because there are no setters.
 */
package mobi.ixderia.littlegamecenter.modle;

import cn.jiguang.imui.commons.models.IUser;
import java.io.Serializable;

/** The sender shown on a chat message: id, name and avatar. */
public class DefaultUser implements IUser, Serializable {
    private String id;
    private String displayName;
    private String avatarFilePath;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getAvatarFilePath() {
        return avatarFilePath;
    }

    /**
     * The arguments are stored as given, with no null checks; getAvatarFilePath returns exactly
     * the string passed here.
     */
    public DefaultUser(String id, String displayName, String avatarFilePath) {
        this.id = id;
        this.displayName = displayName;
        this.avatarFilePath = avatarFilePath;
    }
}

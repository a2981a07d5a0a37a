/*
 * Blocked-user row of the block list: it reports node type 1 and inherits pinyin sorting. nickname
 * and img_url are public, while friend_uid is reachable only through its getter.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import mobi.ixderia.littlegamecenter.me.settings.beans.SettingBlockListNodeBase;

public class BlackList extends SettingBlockListNodeBase implements Serializable {
    private String friend_uid;
    public String nickname;
    public String img_url;

    public String getFriend_uid() {
        return friend_uid;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public int getNodeType() {
        return 1;
    }
}

/*
 * Wraps a list of FriendsList entries; the list is null when the parsed data has none.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

public class FriendsData implements Serializable {
    private List<FriendsList> list;

    public List<FriendsList> getList() {
        return list;
    }
}

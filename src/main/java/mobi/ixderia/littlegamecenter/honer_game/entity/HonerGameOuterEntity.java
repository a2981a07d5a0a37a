/*
 * Serializable holder of a share URL, read through its getter, and a public HonerGameEntity list
 * that callers read and write directly.
 */
package mobi.ixderia.littlegamecenter.honer_game.entity;

import java.io.Serializable;
import java.util.List;

public class HonerGameOuterEntity implements Serializable {
    private String share_url;
    public List<HonerGameEntity> list;

    public String getShare_url() {
        return share_url;
    }
}

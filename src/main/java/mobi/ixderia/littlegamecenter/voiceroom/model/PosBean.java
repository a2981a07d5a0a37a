/*
 * Serializable record of a position pair, a type, a title and a list of ids.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Which category card (pos) and which room slot in it (subPos, -1 for none) a home list card shows. */
public class PosBean implements Serializable {
    private int pos;
    /**
     * Starts at -1, not 0, so an unset slot can be told apart from slot 0.
     */
    private int subPos = -1;
    private int type;
    private String title;
    /**
     * Public and mutable; it starts as an empty list shared by anyone holding the bean.
     */
    public List<Integer> ids = new ArrayList<>();

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getSubPos() {
        return subPos;
    }

    public void setSubPos(int subPos) {
        this.subPos = subPos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

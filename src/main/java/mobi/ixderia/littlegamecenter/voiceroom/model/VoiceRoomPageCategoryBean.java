/*
 * Describes one category of the voice room page: display strings, a type code, a player limit, a
 * hall id and name, and nested sub-entries. Nothing here can change them after they are filled.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.io.Serializable;
import java.util.List;

public class VoiceRoomPageCategoryBean implements Serializable {
    private int type;
    private String title;
    private String bg;
    private String icon;
    private String iconBadge;
    private int max_players_num;
    private int hall_id;
    private String hall_name;
    /**
     * May be null when the source leaves it out, since no default is assigned, so check before
     * iterating.
     */
    private List<VoiceRoomPageCategorySubBean> sub;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBg() {
        return bg;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconBadge() {
        return iconBadge;
    }

    public int getMax_players_num() {
        return max_players_num;
    }

    public int getHall_id() {
        return hall_id;
    }

    public String getHall_name() {
        return hall_name;
    }

    public List<VoiceRoomPageCategorySubBean> getSub() {
        return sub;
    }
}

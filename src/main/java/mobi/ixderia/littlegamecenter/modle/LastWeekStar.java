/*
 * Holds one entry of a last-week star list: id, name, head image, score, worship count, a worship
 * flag, and props. props reuses HonerStarEntity.PropsBean. Fields missing from the parsed data
 * keep 0, false or null.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;

public class LastWeekStar implements Serializable {
    private int id;
    private String name;
    private String head_image;
    private int score;
    private int worship_cnt;
    private boolean worship;
    /**
     * This is a non-transient field, so serializing a LastWeekStar succeeds only if PropsBean is
     * itself Serializable.
     */
    private HonerStarEntity.PropsBean props;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead_image() {
        return head_image;
    }

    public int getScore() {
        return score;
    }

    public int getWorship_cnt() {
        return worship_cnt;
    }

    public boolean isWorship() {
        return worship;
    }

    public HonerStarEntity.PropsBean getProps() {
        return props;
    }
}

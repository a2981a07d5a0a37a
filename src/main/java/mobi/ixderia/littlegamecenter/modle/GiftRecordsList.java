/*
 * Holds one gift record: a nickname, the gift name and image, a count, a time and earnings. Every
 * field is a String, including num, act_time and earnings, so callers must parse them before doing
 * arithmetic.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class GiftRecordsList implements Serializable {
    private String nickname;
    private String gift_name;
    private String gift_image;
    private String num;
    private String act_time;
    private String earnings;

    public String getNickname() {
        return nickname;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_image() {
        return gift_image;
    }

    public String getNum() {
        return num;
    }

    public String getAct_time() {
        return act_time;
    }

    public String getEarnings() {
        return earnings;
    }
}

/*
 * A flat record for one gift: name and image strings plus id, price, count, background and
 * animation id held as longs. Because every numeric field is a long, values above
 * Integer.MAX_VALUE fit, and each numeric field reads 0 until set. The accessors return values
 * unchanged.
 */
package mobi.ixderia.littlegamecenter.modle;

public class GiftData {
    private long gift_id;
    private String gift_name;
    private long gift_price;
    private long gift_count;
    /**
     * gift_bg is stored as a long number rather than as a string.
     */
    private long gift_bg;
    private String gift_img;
    private long anim_id;

    public long getGift_id() {
        return gift_id;
    }

    public void setGift_id(long gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public long getGift_price() {
        return gift_price;
    }

    public void setGift_price(long gift_price) {
        this.gift_price = gift_price;
    }

    public long getGift_count() {
        return gift_count;
    }

    public void setGift_count(long gift_count) {
        this.gift_count = gift_count;
    }

    public long getGift_bg() {
        return gift_bg;
    }

    public void setGift_bg(long gift_bg) {
        this.gift_bg = gift_bg;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public long getAnim_id() {
        return anim_id;
    }

    public void setAnim_id(long anim_id) {
        this.anim_id = anim_id;
    }
}

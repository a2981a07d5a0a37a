/*
 * Holds one gift in a gift list. id, name, gift_image, price, movie, color_code and tag are
 * read-only and set when the list is parsed. checked, bling and sendGiftCount are the only fields
 * with setters, so code can change them after parsing.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class GiftListBean implements Serializable {
    private int id;
    private String name;
    private String gift_image;
    /**
     * An int here, while GiftChatBody and ChatModelInfo carry the gift price as a long.
     */
    private int price;
    private int movie;
    private int color_code;
    private int tag;
    /**
     * Defaults to false, as bling does, and sendGiftCount defaults to 0 until the setters are
     * called.
     */
    private boolean checked;
    private boolean bling;
    private int sendGiftCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGift_image() {
        return gift_image;
    }

    public int getPrice() {
        return price;
    }

    public int getMovie() {
        return movie;
    }

    public int getColor_code() {
        return color_code;
    }

    public int getTag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isBling() {
        return bling;
    }

    public void setBling(boolean bling) {
        this.bling = bling;
    }

    public int getSendGiftCount() {
        return sendGiftCount;
    }

    public void setSendGiftCount(int sendGiftCount) {
        this.sendGiftCount = sendGiftCount;
    }
}

/*
 * A gift message body that adds the gift name, image, id, price, count, animation id and
 * background to ChatBody. It has only setters. Each field matches a ChatModelInfo field in both
 * name and type, so the same values come back when a message is read as ChatModelInfo.
 */
package mobi.ixderia.littlegamecenter.modle;

public class GiftChatBody extends ChatBody {
    private String giftName;
    private String giftImg;
    private long giftId;
    private long giftPrice;
    private long giftCount;
    private int animId;
    private int giftBg;

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setGiftPrice(long giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public void setAnimId(int animId) {
        this.animId = animId;
    }

    public void setGiftBg(int giftBg) {
        this.giftBg = giftBg;
    }
}

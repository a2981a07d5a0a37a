/*
 * A purchase option: an int coin count and its float price. Both are set by the constructor and
 * can be replaced through setters, and no check rejects zero or negative values.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class PayItemInfo implements Serializable {
    private int coin;
    private float price;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public PayItemInfo(int coin, float price) {
        this.coin = coin;
        this.price = price;
    }
}

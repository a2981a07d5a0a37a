/*
 * Holds a single magic coin count, an int that reads 0 until set.
 */
package mobi.ixderia.littlegamecenter.modle;

public class SendGiftData {
    private int magic_coin;     //魔币数量

    public int getMagic_coin() {
        return magic_coin;
    }

    public void setMagic_coin(int magic_coin) {
        this.magic_coin = magic_coin;
    }
}

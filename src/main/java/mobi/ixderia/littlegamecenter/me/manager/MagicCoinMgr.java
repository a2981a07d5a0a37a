/*
 * Eagerly created singleton that holds one string value. Callers reach it through getInstance and
 * can read or set it with the accessors or the public field.
 */
package mobi.ixderia.littlegamecenter.me.manager;

public class MagicCoinMgr {
    public String magicCoin;

    private static MagicCoinMgr instance = new MagicCoinMgr();

    private MagicCoinMgr() {
    }

    public static MagicCoinMgr getInstance() {
        return instance;
    }

    public String getMagicCoin() {
        return magicCoin;
    }

    public void setMagicCoin(String magicCoin) {
        this.magicCoin = magicCoin;
    }
}

/*
 * Carries a coin price list: the items that can be paid for, plus an int rmb_coin_rate. The rate
 * defaults to 0 and the list to null until each is set.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 *    desc   : 金币列表实体类
 */
public class CoinListBean {
    private int rmb_coin_rate;

    public int getRmb_coin_rate() {
        return rmb_coin_rate;
    }

    public void setRmb_coin_rate(int rmb_coin_rate) {
        this.rmb_coin_rate = rmb_coin_rate;
    }

    private List<PayItemInfo> list;

    public List<PayItemInfo> getList() {
        return list;
    }

    public void setList(List<PayItemInfo> list) {
        this.list = list;
    }

}

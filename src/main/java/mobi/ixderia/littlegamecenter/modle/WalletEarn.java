/*
 * Wallet summary data: earnings, withdrawable amount, cash-out limits and tips, plus the linked
 * payout account in BindInfo. It is a plain holder with getters and setters and no logic of its
 * own.
 */
package mobi.ixderia.littlegamecenter.modle;

public class WalletEarn {

    /**
     * today_earnings :
     * total_earnings :
     * can_cash : 31
     * bind_info : {"tips":"已绑定支付宝","status":1,"type":1}
     * cash_min : 1.00
     */

    private String today_earnings;
    private String total_earnings;
    /**
     * Only amount kept as an int; the other money values are strings, as the empty earnings in the
     * sample show, so they may be blank.
     */
    private int can_cash;
    /**
     * Nested object; the sample shows tips, status and type keys, so it may be null when the
     * source carries no binding.
     */
    private BindInfo bind_info;
    private  String withdrawable_cash;
    private  String cash_tips;
    /**
     * Minimum cash-out is text such as "1.00"; comparing it with can_cash means parsing it first.
     */
    private  String cash_min;

    public String getToday_earnings() {
        return today_earnings;
    }

    public void setToday_earnings(String today_earnings) {
        this.today_earnings = today_earnings;
    }

    public String getTotal_earnings() {
        return total_earnings;
    }

    public void setTotal_earnings(String total_earnings) {
        this.total_earnings = total_earnings;
    }

    public int getCan_cash() {
        return can_cash;
    }

    public void setCan_cash(int can_cash) {
        this.can_cash = can_cash;
    }

    public BindInfo getBind_info() {
        return bind_info;
    }

    public void setBind_info(BindInfo bind_info) {
        this.bind_info = bind_info;
    }

    public String getWithdrawable_cash() {
        return withdrawable_cash;
    }

    public void setWithdrawable_cash(String withdrawable_cash) {
        this.withdrawable_cash = withdrawable_cash;
    }

    public String getCash_tips() {
        return cash_tips;
    }

    public void setCash_tips(String cash_tips) {
        this.cash_tips = cash_tips;
    }

    public String getCash_min() {
        return cash_min;
    }

    public void setCash_min(String cash_min) {
        this.cash_min = cash_min;
    }
}

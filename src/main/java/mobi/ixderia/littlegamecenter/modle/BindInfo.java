/*
 * Holds two BindInfoPay entries, one in wetchat and one in alipay; each is null until set.
 */
package mobi.ixderia.littlegamecenter.modle;

public class BindInfo {

    private BindInfoPay wetchat;
    private BindInfoPay alipay;

    public BindInfoPay getWetchat() {
        return wetchat;
    }

    public void setWetchat(BindInfoPay wetchat) {
        this.wetchat = wetchat;
    }

    public BindInfoPay getAlipay() {
        return alipay;
    }

    public void setAlipay(BindInfoPay alipay) {
        this.alipay = alipay;
    }
}

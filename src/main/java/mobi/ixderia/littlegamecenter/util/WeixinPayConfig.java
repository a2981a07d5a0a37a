/*
 * Holds a single app id string as a public constant for payment setup.
 */
package mobi.ixderia.littlegamecenter.util;

public class WeixinPayConfig {
    /**
     * 微信支付appid
     */
    public static final String APPID = "YOUR_WEIXIN_APPID";
}

/*
 * Copies the two fields out of the raw result map so callers can test the status.
 */
package mobi.ixderia.littlegamecenter.util;

import java.util.Map;

/**
 * 支付宝payV2的返回结果：resultStatus为"9000"表示支付成功，result为本次支付结果及加签
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, as does a map without those keys.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

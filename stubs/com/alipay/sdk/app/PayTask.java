// Stand-in for Alipay's PayTask (billing): answers unpaid (cancelled, 6001) unless a test sets a result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String testResultStatus = "6001";

    /** Only a test calls this, to answer with another status (e.g. "9000"). */
    public static void setResultStatusForTest(String status) {
        testResultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Charges nothing and returns at once, whereas Alipay's payV2 blocks while its payment screen
     * runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testResultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(testResultStatus) ? "" : "用户中途取消");
        return result;
    }
}

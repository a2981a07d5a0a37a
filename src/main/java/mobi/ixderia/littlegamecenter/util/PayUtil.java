/*
 * Starts Alipay and WeChat payments from data supplied by the caller. aliPay runs the Alipay SDK's
 * PayTask on the application's executor, then reports the outcome to a PayCallback through the
 * application's handler. weChatPay parses a JSON string into a sorted parameter map, registers the
 * app id with the WeChat API and sends a PayReq. It returns as soon as the request is sent, with
 * no callback here.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import mobi.ixderia.littlegamecenter.GameApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付工具类
 */
public class PayUtil {

    /**
     * These key constants name the JSON fields read by getWeChatData and also serve as keys in its
     * parameter map.
     */
    public static final String APP_ID = "appid";

    public static final String PARENT_ID = "partnerid";

    public static final String PREPAY_ID = "prepayid";

    public static final String NONCE_STR = "noncestr";

    public static final String TIME_STAMP = "timestamp";

    public static final String PACKAGE = "package";

    public static final String SIGN = "sign";


    /**
     * 阿里支付
     */
    public static void aliPay(final Activity activity, final String sign, final PayCallback callback) {
        // payV2 blocks until the payment flow ends, so it runs on the shared executor. The result
        // goes back to the UI thread, where the callers show toasts and dialogs.
        GameApplication.getsInstance().mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(sign, true);

                // PayResult wraps the raw result map; only its status string decides which
                // callback runs.
                PayResult payResult = new PayResult(result);
                //支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultInfo = payResult.getResult();
                final String resultStatus = payResult.getResultStatus();
                // resultStatus is final so the posted Runnable can read it; the callback therefore
                // runs on the handler's thread, not the executor's.
                GameApplication.getsInstance().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // Any status other than exactly "9000" leads to onPayError, including
                            // null from a missing key, which TextUtils.equals handles.
                            callback.onPaySuccess();
                        } else {
                            callback.onPayError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Implemented by callers of aliPay; each finished payment invokes one of these two methods.
     */
    public interface PayCallback {
        void onPaySuccess();

        void onPayError();
    }

    /**
     * 微信支付
     *
     * @param context
     * @param data
     */
    public static void weChatPay(Context context, String data) {
        // Passing null binds no app id at creation; registerApp below binds the parsed one before
        // sendReq.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // If the JSON is malformed the map stays empty, so every request field below is null.
        SortedMap<String, String> weChatData = getWeChatData(data);
        msgApi.registerApp(weChatData.get(APP_ID));
        PayReq request = new PayReq();
        request.appId = weChatData.get(APP_ID);
        request.partnerId = weChatData.get(PARENT_ID);
        request.prepayId = weChatData.get(PREPAY_ID);
        request.nonceStr = weChatData.get(NONCE_STR);
        request.timeStamp = weChatData.get(TIME_STAMP);
        request.packageValue = weChatData.get(PACKAGE);
        request.sign = weChatData.get(SIGN);
        msgApi.sendReq(request);
    }


    /**
     * Copies the payment fields from the JSON text into a TreeMap, which keeps keys in
     * alphabetical order. optString gives "" for a missing key instead of throwing, so only
     * unparsable text reaches the catch.
     */
    private static SortedMap<String, String> getWeChatData(String json) {
        //存储有序对象。
        SortedMap<String, String> parameters = new TreeMap<>();
        try {
            JSONObject jsonData = new JSONObject(json);
            String appId = jsonData.optString(APP_ID);
            String partnerId = jsonData.optString(PARENT_ID);
            String prepayId = jsonData.optString(PREPAY_ID);
            String nonceStr = jsonData.optString(PACKAGE);
            String timeStamp = jsonData.optString(NONCE_STR);
            String packageParam = jsonData.optString(TIME_STAMP);
            parameters.put(APP_ID, appId);
            parameters.put(PARENT_ID, partnerId);
            parameters.put(PREPAY_ID, prepayId);
            parameters.put(PACKAGE, nonceStr);
            parameters.put(NONCE_STR, timeStamp);
            parameters.put(TIME_STAMP, packageParam);
            parameters.put(SIGN, jsonData.optString(SIGN));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters;
    }
}

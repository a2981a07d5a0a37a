package mobi.ixderia.littlegamecenter.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
    private static String aliPay() throws InterruptedException {
        final BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayUtil.aliPay(activity, "app_id=2021000000000000&biz_content=%7B%22total_amount%22%3A%226.00%22%7D", new PayUtil.PayCallback() {
            @Override
            public void onPaySuccess() {
                outcome.add("paid");
            }

            @Override
            public void onPayError() {
                outcome.add("error");
            }
        });
        return outcome.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void unpaidAlipayOrderRunsTheFailureBranch() throws Exception {
        assertEquals("error", aliPay());
    }

    @Test
    public void onlyAPaidAnswerRunsTheSuccessBranch() throws Exception {
        PayTask.setResultStatusForTest("9000");
        try {
            assertEquals("paid", aliPay());
        } finally {
            PayTask.setResultStatusForTest("6001");
        }
    }
}

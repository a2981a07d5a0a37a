/*
 * Calls PayUtil.aliPay with a fixed order string and reports which callback ran and on which
 * thread. One test expects the failure branch by default. The other sets the result status to
 * 9000, expects success, and then restores 6001.
 */
package mobi.ixderia.littlegamecenter.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
    /** Pays an order and tells which branch ran, and whether on the UI thread where the callers show toasts. */
    private static String aliPay() {
        // A blocking queue is used because the callback may run on a worker thread. poll returns
        // null if no branch ran in time.
        final BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayUtil.aliPay(activity, "app_id=2021000000000000&biz_content=%7B%22total_amount%22%3A%226.00%22%7D", new PayUtil.PayCallback() {
            @Override
            public void onPaySuccess() {
                outcome.add(Looper.myLooper() == Looper.getMainLooper() ? "paid" : "paid off the UI thread");
            }

            @Override
            public void onPayError() {
                outcome.add(Looper.myLooper() == Looper.getMainLooper() ? "error" : "error off the UI thread");
            }
        });
        long end = System.currentTimeMillis() + 5000;
        // The main looper is idled repeatedly for up to five seconds so that a callback posted
        // back to the UI thread can run. The loop stops as soon as one outcome arrives.
        while (outcome.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.poll();
    }

    @Test
    public void unpaidAlipayOrderRunsTheFailureBranchOnTheUiThread() {
        assertEquals("error", aliPay());
    }

    @Test
    public void onlyAPaidAnswerRunsTheSuccessBranch() {
        PayTask.setResultStatusForTest("9000");
        try {
            assertEquals("paid", aliPay());
        } finally {
            // The status is restored in finally, so a failed assertion does not leave later tests
            // seeing a paid answer.
            PayTask.setResultStatusForTest("6001");
        }
    }
}

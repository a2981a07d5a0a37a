/*
 * Exercises the QQ and WeChat login paths of LoginActivity, LoginNewActivity and LoginManager
 * against the servers TestServers starts. Whether a client app is present is set by installing a
 * PackageInfo in the shadow package manager; without the WeChat package, the tap only shows a
 * toast. Taps that start a login are preceded by a real one-second sleep, and waitForStart only
 * idles the looper, never advancing its clock.
 */
package mobi.ixderia.littlegamecenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** AccountManager turns away a login within a second of the last one, as a user's double tap. */
    private static void tapLogin(Activity activity, int id) throws InterruptedException {
        // Real time, so that at least a second separates this login from any earlier one.
        Thread.sleep(1000);
        activity.findViewById(id).performClick();
    }

    /**
     * peekNextStartedActivity leaves the intent queued; the loop idles until one appears or five
     * real seconds pass, and getNextStartedActivity then takes it off the queue, giving null if
     * nothing started.
     */
    private static Intent waitForStart(Activity activity) {
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void qqLoginOfANewAccountGoesToProfileSetup() throws Exception {
        // No QQ package is installed in this test.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapLogin(activity, R.id.ivQQLogin);

        Intent next = waitForStart(activity);
        assertEquals(LoginUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A QQ login stores type "QQ" and a user id, with an empty phone number.
        assertEquals("QQ", SpApi.getLoginType());
        assertNotNull(SpApi.getUserId());
        assertEquals("", SpApi.getLoginPhoneNumber());
    }

    @Test
    public void weChatLoginWithoutTheClientOnlyAsksToInstallIt() {
        LoginNewActivity activity = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // No sleep or wait: the missing client is detected at once and only a toast results.
        activity.findViewById(R.id.ivWeChatLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The app's toast view holds its text in its first child.
        TextView toast = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.pls_install_wechat), toast.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void weChatLoginWithTheClientLogsInAndOpensHome() throws Exception {
        // Installing a package with this name makes the client look present to the screen.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginNewActivity activity = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        tapLogin(activity, R.id.ivWeChatLogin);

        Intent next = waitForStart(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("weixin", SpApi.getLoginType());
    }

    @Test
    public void qqLoginOfAReturningAccountTellsTheWaitingScreen() throws Exception {
        // This class has no @Before, so the device setup is applied here for the one test that
        // needs it.
        Steps.device();
        // A fixed ANDROID_ID, the same for both logins below.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "returningqq");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // A bare Activity is enough as the host LoginManager is given.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counts listener calls; the awaits require exactly one success after the first login and
        // a second after the next.
        final int[] logins = {0};
        LoginManager.getInstance().setActivity(activity);
        LoginManager.getInstance().setOnLoginSuccessListener(new LoginManager.OnLoginSuccessListener() {
            @Override
            public void loginSuccess(int loginType) {
                logins[0]++;
            }
        });
        // Each login is preceded by a real second so the guard accepts it.
        Thread.sleep(1000);
        LoginManager.getInstance().qqLogin();
        Steps.await(() -> logins[0] == 1);
        Thread.sleep(1000);
        LoginManager.getInstance().qqLogin();
        Steps.await(() -> logins[0] == 2);
        // LoginManager is a singleton, so the listener is cleared before the test ends, and settle
        // lets the remaining requests answer within this test.
        LoginManager.getInstance().setOnLoginSuccessListener(null);
        Steps.settle();
    }
}

/*
 * Robolectric tests of the account-binding settings screen, run against the servers TestServers
 * starts once for the class, with Steps.device run before each test. Each test logs a user in
 * through Steps and builds SettingAccountBindingActivity. It then waits with Steps.await until the
 * server round trip shows in a view, dialog or toast, and only then asserts. The tests cover the
 * masked bound phone and the state of each row, the dialogs refusing a phone already in use, a QQ
 * already held by another account, and the switch-account button.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.login.LoginCrowdingActivity;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;

@RunWith(RobolectricTestRunner.class)
public class SettingAccountBindingActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once for the whole class; every test below reaches these servers for login, binding
        // and account data.
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        // Runs before every test; the tests also use a different phone number each, so their
        // accounts never meet.
        Steps.device();
    }

    @Test
    public void aBoundPhoneShowsAsBoundAndItsRowIsClosed() throws Exception {
        Steps.loginByPhone("13800001351");
        // Binding finishes its screen on success, so waiting for isFinishing means the server has
        // taken the new phone before the settings screen loads it.
        Activity phone = Steps.bindPhone("13900001351");
        Steps.await(phone::isFinishing);

        Activity screen = Robolectric.buildActivity(SettingAccountBindingActivity.class).setup().get();
        TextView shown = screen.findViewById(R.id.tvPhoneNumberBinding);
        // The number shows masked: 13900001351 keeps its first three and last two digits, giving
        // 139******51. The wait covers the screen loading the user after setup.
        Steps.await(() -> "139******51".equals(shown.getText().toString()));
        // The row under the id rlNewMessageNotification is the phone row, and it is disabled once
        // a phone is bound; the rl_qq and rl_wechat rows stay enabled and still read 未绑定 (not
        // bound).
        assertFalse(screen.findViewById(R.id.rlNewMessageNotification).isEnabled());
        assertTrue(screen.findViewById(R.id.rl_qq).isEnabled());
        assertTrue(screen.findViewById(R.id.rl_wechat).isEnabled());
        assertTrue(Steps.showsText(screen.findViewById(R.id.rl_qq), "未绑定"));
        assertTrue(Steps.showsText(screen.findViewById(R.id.rl_wechat), "未绑定"));
    }

    /** The message of the app's common dialog when it is the latest one shown (the progress dialog has none). */
    private static String dialogShown() {
        // Returns null when no dialog was shown yet, when the latest dialog has no
        // tv_dialog_message view (as with the progress dialog), or when it is no longer showing.
        // await therefore keeps polling until the message dialog itself is up.
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        return message == null || !ShadowDialog.getLatestDialog().isShowing() ? null : message.getText().toString();
    }

    @Test
    public void bindingThePhoneOfAnotherAccountOrTheOwnOneIsRefusedWithItsDialog() throws Exception {
        // The first login creates the account that owns 13800001353. The second login switches to
        // another account, whose attempt to bind that number must be refused.
        Steps.loginByPhone("13800001353");
        Steps.loginByPhone("13800001354");
        Steps.bindPhone("13800001353");
        Steps.await(() -> "该手机号已绑定其他账号".equals(dialogShown()));
        // The first refusal is closed before the second attempt, so only the new message dialog
        // can be the one showing.
        ShadowDialog.getLatestDialog().dismiss();
        // Binding the number the account is already logged in with is refused with its own
        // message, 与当前绑定的手机号相同 (same as the bound number).
        Steps.bindPhone("13800001354");
        Steps.await(() -> "与当前绑定的手机号相同".equals(dialogShown()));
    }

    @Test
    public void aQqHeldByAnotherAccountIsRefusedAndItsLoginReachesItsHolder() throws Exception {
        // Fixes the device's ANDROID_ID before the two Rooms logins below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "bind-held-qq");
        // holder keeps the uid of the first account, which binds the QQ first and must be the
        // account a later QQ login reaches.
        String holder = Rooms.login("bind-held-qq-a");
        Activity screen = Robolectric.buildActivity(SettingAccountBindingActivity.class).setup().get();
        Steps.settle();
        // Steps.settle ran first, so the tap meets a loaded screen; the first account's bind
        // succeeds with the 绑定成功 (bound) toast.
        Steps.click(screen.findViewById(R.id.rl_qq));
        Steps.await(() -> "绑定成功".equals(Steps.lastToast()));

        Rooms.login("bind-held-qq-b");
        Activity other = Robolectric.buildActivity(SettingAccountBindingActivity.class).setup().get();
        Steps.settle();
        // The second account tries the same QQ and is refused with a toast, which leaves the
        // binding with holder.
        Steps.click(other.findViewById(R.id.rl_qq));
        Steps.await(() -> "该QQ已绑定其他账号".equals(Steps.lastToast()));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers the QQ package with the shadow package manager, so the login screen sees it as
        // installed before its QQ button is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Activity login = Robolectric.buildActivity(LoginCrowdingActivity.class).setup().get();
        Steps.pauseBetweenTaps();
        Steps.click(login.findViewById(R.id.qq_login));
        Steps.await(login::isFinishing);
        assertEquals("登录成功", Steps.lastToast());
        // The QQ login lands in holder's account, not in the refused second account that logged in
        // last.
        assertEquals(holder, AccountManager.newInstance().getLoginUser().getUid());
    }

    @Test
    public void switchingAccountLogsOutAndOpensTheLoginScreen() throws Exception {
        Steps.loginByPhone("13800001352");
        Activity screen = Robolectric.buildActivity(SettingAccountBindingActivity.class).setup().get();
        Steps.click(screen.findViewById(R.id.btn_switch_account));

        // The wait comes first because logout may end after the click returns; after it,
        // LoginCrowdingActivity must have been started and the settings screen finished.
        Steps.await(() -> !SpApi.isLogin());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginCrowdingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}

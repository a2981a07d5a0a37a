/*
 * Drives the login screens in Robolectric against the servers TestServers starts, and checks what
 * each path stores and which screen it opens next. Each test gets device-like setup from
 * Steps.device, builds a screen with its extras, types into its fields, taps with Steps.click and
 * waits with Steps.await until the server's answer has been handled. A code is read back from
 * HttpGameServer.codeSentTo only after the send-success toast, so a test types the code the server
 * actually issued. Results are read from AccountManager, SpApi and the intent the screen started.
 */
package mobi.ixderia.littlegamecenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.HttpGameServer;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.settings.SettingAccountBindingActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Runs once for the class; the servers stay up for every test in it.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Runs before every test because the grants, bindings and tap-guard reset it applies belong to
     * the application Robolectric builds for that test.
     */
    @Before
    public void device() throws Exception {
        Steps.device();
    }

    /**
     * Polls until the activity has started another one and returns that intent;
     * getNextStartedActivity removes it from the shadow's queue, so a second call waits for a
     * later start.
     */
    private static Intent awaitStarted(Activity activity) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        Steps.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Builds the phone login screen through setup(), so it is created and resumed, then types both
     * fields; an empty string leaves a field blank.
     */
    private static LoginVerificationCodeNewActivity phoneScreen(String phone, String code) throws Exception {
        Intent intent = new Intent().putExtra(LoginVerificationCodeNewActivity.KEY_FROM, "1");
        LoginVerificationCodeNewActivity activity = Robolectric.buildActivity(LoginVerificationCodeNewActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etInputPhoneNumber)).setText(phone);
        ((EditText) activity.findViewById(R.id.etInputVerifyCode)).setText(code);
        // Without this reset the first tap could fall inside the app's repeated-tap window and be
        // ignored.
        Steps.pauseBetweenTaps();
        return activity;
    }

    /** Taps "get code" and returns the code the stand-in sent to the phone, as the user reads it from the SMS. */
    private static String askCode(LoginVerificationCodeNewActivity activity, String phone) throws Exception {
        // The send-success toast appears only after the server has answered, and by then the code
        // for this phone is recorded and readable.
        Steps.click(activity.findViewById(R.id.tvGetVerifyCode));
        Steps.await(() -> activity.getString(R.string.verify_code_send_success).equals(Steps.lastToast()));
        return HttpGameServer.codeSentTo(phone);
    }

    /**
     * With both fields blank, the visitor icon alone must log in, save the login type as "visitor"
     * and close the login screen.
     */
    @Test
    public void visitorLoginStoresTheUserAndOpensHome() throws Exception {
        LoginVerificationCodeNewActivity activity = phoneScreen("", "");
        Steps.click(activity.findViewById(R.id.ivVisitorLogin));

        // Login finishes asynchronously, so the asserts wait until Home has been started.
        Intent next = awaitStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountManager.newInstance().isLogin());
        assertEquals("visitor", SpApi.getLoginType());
        // The uid SpApi stored must match the user AccountManager holds.
        assertEquals(SpApi.getUserId(), AccountManager.newInstance().getLoginUser().getUid());
        assertTrue(activity.isFinishing());
    }

    /**
     * The full phone path: ask for a code, type the one the server sent, tap the login button.
     */
    @Test
    public void phoneCodeLoginStoresTheUserAndPhoneAndOpensHome() throws Exception {
        LoginVerificationCodeNewActivity activity = phoneScreen("13800000901", "");
        ((EditText) activity.findViewById(R.id.etInputVerifyCode)).setText(askCode(activity, "13800000901"));
        Steps.click(activity.findViewById(R.id.btnBinding));

        Intent next = awaitStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        UserInfo user = AccountManager.newInstance().getLoginUser();
        assertEquals("13800000901", user.getPhone());
        assertEquals("13800000901", SpApi.getLoginPhoneNumber());
    }

    /**
     * A visitor binds a phone, switches account, then logs in with that phone and must come back
     * under the visitor's uid.
     */
    @Test
    public void aVisitorWhoBoundAPhoneLogsInWithItAsTheSameUser() throws Exception {
        // The visitor's uid, compared with the logged-in uid at the end.
        String visitor = Rooms.login("login-binds-phone");
        Activity bind = Steps.bindPhone("13800000917");
        // The binding screen finishes only once the bind has been accepted.
        Steps.await(bind::isFinishing);
        Activity account = Robolectric.buildActivity(SettingAccountBindingActivity.class).setup().get();
        // Switching account logs out and starts the login screen; that intent is consumed here so
        // it is not mistaken for the Home start later.
        Steps.click(account.findViewById(R.id.btn_switch_account));
        Steps.await(() -> !SpApi.isLogin());
        awaitStarted(account); // the login screen

        LoginVerificationCodeNewActivity activity = phoneScreen("13800000917", "");
        ((EditText) activity.findViewById(R.id.etInputVerifyCode)).setText(askCode(activity, "13800000917"));
        Steps.click(activity.findViewById(R.id.btnBinding));
        assertEquals(HomeActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals(visitor, AccountManager.newInstance().getLoginUser().getUid());
    }

    /**
     * The verification code is asked for, then a different one is typed.
     */
    @Test
    public void aCodeOtherThanTheSentOneIsRefused() throws Exception {
        LoginVerificationCodeNewActivity activity = phoneScreen("13800000905", "");
        askCode(activity, "13800000905");
        ((EditText) activity.findViewById(R.id.etInputVerifyCode)).setText(Steps.otherCode("13800000905"));
        Steps.click(activity.findViewById(R.id.btnBinding));

        // The refusal toast arrives only after the server answers, so it is awaited before
        // checking that nothing was started and nobody is logged in.
        Steps.await(() -> "验证码错误".equals(Steps.lastToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AccountManager.newInstance().isLogin());
    }

    @Test
    public void anInvalidPhoneNumberSendsNoLogin() throws Exception {
        // A five-digit number, with a code typed so that only the number can cause the refusal.
        LoginVerificationCodeNewActivity activity = phoneScreen("12345", "1234");
        Steps.click(activity.findViewById(R.id.btnBinding));

        // Checked straight after the tap with no await, so the toast must come from the screen's
        // own check before any request is sent.
        assertEquals("请输入有效的手机号码", Steps.lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AccountManager.newInstance().isLogin());
    }

    /**
     * The older code screen asks for a code on its own when launched with the phone extra; typing
     * the code submits it without a tap.
     */
    @Test
    public void aFirstLoginGoesThroughUserInfoThenHome() throws Exception {
        Intent intent = new Intent().putExtra(LoginVerificationCodeActivity.PHONE_NUMBER, "13800000902");
        LoginVerificationCodeActivity codeScreen = Robolectric.buildActivity(LoginVerificationCodeActivity.class, intent).setup().get();
        Steps.pauseBetweenTaps();
        ViewGroup codeView = codeScreen.findViewById(R.id.verify_code_view);
        // There is no toast or tap to wait for here, so the wait is for the server to record a
        // code for this number.
        Steps.await(() -> HttpGameServer.codeSentTo("13800000902") != null);
        ((EditText) codeView.getChildAt(1)).setText(HttpGameServer.codeSentTo("13800000902"));

        // A first login of this number leads to profile setup instead of Home, and the user is
        // already logged in at that point.
        Intent next = awaitStarted(codeScreen);
        assertEquals(LoginUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountManager.newInstance().isLogin());

        // Built from the intent the code screen started, so it receives the extras that screen
        // passed.
        LoginUserInfoActivity info = Robolectric.buildActivity(LoginUserInfoActivity.class, next).setup().get();
        ((EditText) info.findViewById(R.id.etNickName)).setText("新玩家902");
        Steps.click(info.findViewById(R.id.rbFemale));
        Steps.click(info.findViewById(R.id.btnConfirm));

        Intent home = awaitStarted(info);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Fetched again from the server so the asserts see the saved profile; choosing rbFemale
        // gives gender "2" and an avatar ending in avatar_f.png.
        UserInfo user = Steps.refreshUser(SpApi.getUserId());
        assertEquals("新玩家902", user.getNickname());
        assertEquals("2", user.getGender());
        assertTrue(user.getProfileImageUrl().endsWith("avatar_f.png"));
    }

    @Test
    public void userInfoWithoutANicknameIsRefused() throws Exception {
        // Logs in first so the profile screen works for a real session; its extras give an empty
        // name and head and gender "1".
        Steps.loginByPhone("13800000904");
        Intent intent = new Intent().putExtra(LoginUserInfoActivity.USER_HEAD, "").putExtra(LoginUserInfoActivity.USER_GENDER, "1")
                .putExtra(LoginUserInfoActivity.USER_NAME, "");
        LoginUserInfoActivity info = Robolectric.buildActivity(LoginUserInfoActivity.class, intent).setup().get();
        Steps.click(info.findViewById(R.id.btnConfirm));

        // No await: the empty nickname is refused locally, no screen starts and the profile screen
        // stays open.
        assertEquals("请输入您的昵称", Steps.lastToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        assertFalse(info.isFinishing());
    }
}

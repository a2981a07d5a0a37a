/*
 * Robolectric tests of the home screen's tab bar and account prompts, run against the test servers
 * through the shared Steps and Rooms helpers. open starts HomeActivity and runs the main looper
 * until it is idle. shown returns the single visible tab fragment and fails if there are two. The
 * tests cover which broadcasts home hears, tab switching, login requests from the message and mine
 * tabs, the mine tab's update after a binding login and after logout, and the bind-account prompt
 * after many games.
 */
package mobi.ixderia.littlegamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.game.Games;
import mobi.ixderia.littlegamecenter.game.GameFragment2;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.login.LoginTypeActivity;
import mobi.ixderia.littlegamecenter.login.LoginVerificationCodeNewActivity;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.me.MineFragment;
import mobi.ixderia.littlegamecenter.me.settings.SettingNewActivity;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomByNotTitleFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    @After
    public void closeHome() {
        Rooms.closeAll();
    }

    private static HomeActivity open() {
        HomeActivity home = Rooms.open(HomeActivity.class, null);
        // Idling runs the work posted during start-up before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static Fragment shown(HomeActivity home) {
        // Pending transactions run first, so a tab switched by the last click is already shown or
        // hidden.
        home.getSupportFragmentManager().executePendingTransactions();
        Fragment visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f.isAdded() && !f.isHidden() && f.getId() != 0) { // tabs only: the game tiles' Glide adds a headless one
                // At most one tab fragment may be visible; a second one fails the test here.
                assertEquals(null, visible);
                visible = f;
            }
        return visible;
    }

    @Test
    public void homeHearsOnlyTheAppsOwnBroadcasts() {
        open();
        Steps.assertOnlyTheAppHeard("com.ixderia.android.leave.room");
    }

    @Test
    public void opensOnTheGameTabAndTheVoiceTabShowsItsFragment() {
        HomeActivity home = open();
        assertTrue(shown(home) instanceof GameFragment2);

        Steps.click(home.findViewById(R.id.iv_voice));
        assertTrue(shown(home) instanceof VoiceRoomByNotTitleFragment);

        Steps.click(home.findViewById(R.id.iv_game));
        assertTrue(shown(home) instanceof GameFragment2);
    }

    @Test
    public void messageAndMineTabsAskANewUserToLogInThenMineOpens() throws Exception {
        HomeActivity home = open();
        Steps.click(home.findViewById(R.id.iv_message_parent));
        ShadowActivity.IntentForResult message = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginTypeActivity.class.getName(), message.intent.getComponent().getClassName());
        // A logged-out user is sent to login with request code 11 from the message tab and code 12
        // from the mine tab, while the game tab stays shown.
        assertEquals(11, message.requestCode);

        Steps.click(home.findViewById(R.id.iv_mine));
        ShadowActivity.IntentForResult mine = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginTypeActivity.class.getName(), mine.intent.getComponent().getClassName());
        assertEquals(12, mine.requestCode);
        assertTrue(shown(home) instanceof GameFragment2);

        Steps.loginByPhone("13800000905");
        // Delivering RESULT_OK for request 12 after a real login is what moves home onto the mine
        // tab.
        shadowOf(home).receiveResult(mine.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof MineFragment);
    }

    @Test
    public void aLoggedInUserSeesTheMineTabWhichShowsTheNextLogin() throws Exception {
        Steps.loginByPhone("13800000903");
        HomeActivity home = open();
        Steps.click(home.findViewById(R.id.iv_mine));
        assertTrue(shown(home) instanceof MineFragment);
        TextView id = shown(home).getView().findViewById(R.id.tv_mine_num);
        // The mine tab shows the user id that SpApi holds for the logged-in user.
        assertEquals(SpApi.getUserId(), id.getText().toString());

        Intent phone = new Intent().putExtra(LoginVerificationCodeNewActivity.KEY_FROM, "1");
        LoginVerificationCodeNewActivity login = Robolectric.buildActivity(LoginVerificationCodeNewActivity.class, phone).setup().get();
        ((EditText) login.findViewById(R.id.etInputPhoneNumber)).setText("13800000906");
        ((EditText) login.findViewById(R.id.etInputVerifyCode)).setText(Steps.smsCode("13800000906"));
        Steps.pauseBetweenTaps();
        Steps.click(login.findViewById(R.id.btnBinding));
        // The second login runs in a separate screen while home stays open; the wait shows the
        // open mine tab's id text follows the new account without reopening home.
        Steps.await(() -> "13800000906".equals(AccountManager.newInstance().getLoginUser().getPhone())
                && SpApi.getUserId().equals(id.getText().toString()));
    }

    @Test
    public void loggingOutInSettingsLeavesTheMineTabAskingToLogIn() throws Exception {
        String name = Steps.loginByPhone("13800000908").getNickname();
        // A controller is used instead of open so home can be paused, stopped and restarted around
        // the settings screen, as when another activity covers it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            HomeActivity home = controller.get();
            Steps.click(home.findViewById(R.id.iv_mine));
            View mine = shown(home).getView();
            assertTrue(Steps.showsText(mine, name));

            Steps.click(mine.findViewById(R.id.mine_setting_layout));
            controller.pause().stop();
            // The settings screen is built from the intent home started when the settings row was
            // tapped.
            SettingNewActivity settings = Rooms.open(SettingNewActivity.class, shadowOf(home).getNextStartedActivity());
            assertTrue(Steps.showsText(settings.getWindow().getDecorView(), "绑定手机号")); // no phone stored for this login
            assertNotNull(((ImageView) settings.findViewById(R.id.ivBindingNotify)).getDrawable());
            Steps.click(settings.findViewById(R.id.rlSignOut));
            Steps.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // The negative button of the confirmation dialog is the one that signs out; the wait
            // below checks that settings then finishes.
            Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative));
            Steps.await(settings::isFinishing);

            // Restarting and resuming home must update the mine view that is already shown: the
            // name goes and the login prompt appears.
            controller.restart().resume();
            assertFalse(Steps.showsText(mine, name));
            assertTrue(Steps.showsText(mine, "点击登录"));
        } finally {
            // The activity is destroyed even when an assertion fails.
            controller.destroy();
        }
    }

    @Test
    public void aPlayerOfMoreThanTenGamesIsAskedToBindAnAccount() throws Exception {
        Steps.loginByPhone("13800000907");
        // Eleven game reports take the user past ten games, which is the threshold the test name
        // gives.
        for (int i = 0; i < 11; i++) Games.report("103", "5");
        HomeActivity home = open();
        // The bind dialog sits in the platform fragment manager under the empty tag, not in the
        // support one, and only appears after home's requests, hence the wait.
        Steps.await(() -> home.getFragmentManager().findFragmentByTag("") instanceof LoginBindDialog);
        TextView msg = ((LoginBindDialog) home.getFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.tv_msg);
        assertEquals("防止战绩和游戏段位丢失\n请尽快绑定第三方账号", msg.getText().toString());
    }
}

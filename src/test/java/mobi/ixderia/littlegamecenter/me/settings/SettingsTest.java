/*
 * Robolectric tests of the message-notification, game-sound-effect and phone-binding settings
 * screens, run against the servers TestServers starts once for the class. Each test logs in a
 * fresh phone number through Steps, builds the screen, and waits with Steps.await for the state
 * loaded from the server. It then toggles switches or fills fields and checks both the server
 * copy, read back through serverSetup, and the local copy in SpApi. The binding tests share
 * bindScreenWithCodeSent, which asks for a code first. They then type either the code
 * HttpGameServer recorded or a different one from Steps.otherCode.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.HttpGameServer;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    /** The settings the server keeps for the user, read through the app's manager. */
    private static SetupBean serverSetup() throws Exception {
        // A one-element array lets the anonymous callback hand its result out; the test thread
        // then polls the slot.
        final SetupBean[] setup = new SetupBean[1];
        AccountManager.newInstance().getSetup(new IBaseRequestCallback<SetupBean>() {
            @Override
            public void onRequestSuccess(SetupBean data) {
                setup[0] = data;
            }

            @Override
            public void onRequestError(int code, String msg) {
                // Any request error fails the test with the server's message.
                throw new AssertionError(msg);
            }
        });
        // Blocks until the callback fills the slot. Each call sends a new request, so polling
        // serverSetup inside await reloads the server state on every check.
        Steps.await(() -> setup[0] != null);
        return setup[0];
    }

    @Test
    public void messageNotifySwitchesLoadFromTheServerAndAreStoredWhenTurnedOff() throws Exception {
        Steps.loginByPhone("13800001341");
        Activity screen = Robolectric.buildActivity(SettingMessageNotifyActivity.class).setup().get();
        Switch sound = screen.findViewById(R.id.swSoundEffect), vibration = screen.findViewById(R.id.swVibration);
        // A fresh account's switches load as on, and nothing is clicked until both show it.
        Steps.await(() -> sound.isChecked() && vibration.isChecked());

        // Turning each switch off must reach the server as "0". The await below repeats
        // serverSetup until both fields have changed.
        sound.performClick();
        vibration.performClick();
        Steps.await(() -> "0".equals(serverSetup().getSound()) && "0".equals(serverSetup().getVibration()));
        // The local copies in SpApi follow the switches to false as well.
        assertFalse(SpApi.getSoundEffect());
        assertFalse(SpApi.getVibration());

        // From API 26 the 声音 row, which holds its word, opens the system channel settings.
        View soundRow = screen.findViewById(R.id.rl_sound);
        assertTrue(Steps.showsText(soundRow, "声音"));
        Steps.click(soundRow);
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void theGameSoundEffectSwitchIsStored() throws Exception {
        Steps.loginByPhone("13800001342");
        Activity screen = Robolectric.buildActivity(SettingUseSoundEffectActivity.class).setup().get();
        Switch sound = screen.findViewById(R.id.swUseSoundEffect);
        // The game-sound switch loads as on, and SpApi already reports it on before any change.
        Steps.await(sound::isChecked);
        assertTrue(SpApi.getUseGameSoundEffect());

        sound.performClick();
        // Off is stored as "0" in the server's game_voice field and as false locally.
        Steps.await(() -> "0".equals(serverSetup().getGame_voice()));
        assertFalse(SpApi.getUseGameSoundEffect());
    }

    /** The phone binding screen once the phone is typed and a code was asked for and sent. */
    private static Activity bindScreenWithCodeSent(String phone) throws Exception {
        // The phone is typed before the code is asked for. Waiting for the
        // verify_code_send_success toast ensures the server has recorded a code before callers
        // read it back with HttpGameServer.codeSentTo.
        Activity screen = Robolectric.buildActivity(SettingPhoneBindingActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etInputPhoneNumber)).setText(phone);
        Steps.click(screen.findViewById(R.id.tvGetVerifyCode));
        Steps.await(() -> screen.getString(R.string.verify_code_send_success).equals(Steps.lastToast()));
        return screen;
    }

    @Test
    public void bindingAPhoneStoresItAndCloses() throws Exception {
        UserInfo me = Steps.loginByPhone("13800001343");
        Activity screen = bindScreenWithCodeSent("13900001343");
        ((EditText) screen.findViewById(R.id.etInputVerifyCode)).setText(HttpGameServer.codeSentTo("13900001343"));
        Steps.click(screen.findViewById(R.id.btnBinding));

        // On success the screen finishes with RESULT_OK, the local login phone becomes the new
        // number, and the server's user record carries it too.
        Steps.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13900001343", SpApi.getLoginPhoneNumber());
        assertEquals("13900001343", Steps.refreshUser(me.getUid()).getPhone());
    }

    @Test
    public void aPhoneIsNotBoundWithACodeOtherThanTheSentOne() throws Exception {
        UserInfo me = Steps.loginByPhone("13800001601");
        Activity screen = bindScreenWithCodeSent("13900001601");
        ((EditText) screen.findViewById(R.id.etInputVerifyCode)).setText(Steps.otherCode("13900001601"));
        Steps.click(screen.findViewById(R.id.btnBinding));

        // The refusal toasts 绑定失败 (binding failed), keeps the screen open and leaves the account
        // on its login number.
        Steps.await(() -> "绑定失败".equals(Steps.lastToast()));
        assertFalse(screen.isFinishing());
        assertEquals("13800001601", Steps.refreshUser(me.getUid()).getPhone());
    }
}

package mobi.ixderia.littlegamecenter.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        final SetupBean[] setup = new SetupBean[1];
        AccountManager.newInstance().getSetup(new IBaseRequestCallback<SetupBean>() {
            @Override
            public void onRequestSuccess(SetupBean data) {
                setup[0] = data;
            }

            @Override
            public void onRequestError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        Steps.await(() -> setup[0] != null);
        return setup[0];
    }

    @Test
    public void messageNotifySwitchesLoadFromTheServerAndAreStoredWhenTurnedOff() throws Exception {
        Steps.loginByPhone("13800001341");
        Activity screen = Robolectric.buildActivity(SettingMessageNotifyActivity.class).setup().get();
        Switch sound = screen.findViewById(R.id.swSoundEffect), vibration = screen.findViewById(R.id.swVibration);
        Steps.await(() -> sound.isChecked() && vibration.isChecked());

        sound.performClick();
        vibration.performClick();
        Steps.await(() -> "0".equals(serverSetup().getSound()) && "0".equals(serverSetup().getVibration()));
        assertFalse(SpApi.getSoundEffect());
        assertFalse(SpApi.getVibration());
    }

    @Test
    public void theGameSoundEffectSwitchIsStored() throws Exception {
        Steps.loginByPhone("13800001342");
        Activity screen = Robolectric.buildActivity(SettingUseSoundEffectActivity.class).setup().get();
        Switch sound = screen.findViewById(R.id.swUseSoundEffect);
        Steps.await(sound::isChecked);
        assertTrue(SpApi.getUseGameSoundEffect());

        sound.performClick();
        Steps.await(() -> "0".equals(serverSetup().getGame_voice()));
        assertFalse(SpApi.getUseGameSoundEffect());
    }

    @Test
    public void bindingAPhoneStoresItAndCloses() throws Exception {
        UserInfo me = Steps.loginByPhone("13800001343");
        Activity screen = Robolectric.buildActivity(SettingPhoneBindingActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etInputPhoneNumber)).setText("13900001343");
        Steps.click(screen.findViewById(R.id.tvGetVerifyCode));
        Steps.await(() -> screen.getString(R.string.verify_code_send_success).equals(Steps.lastToast()));
        ((EditText) screen.findViewById(R.id.etInputVerifyCode)).setText("1234");
        Steps.click(screen.findViewById(R.id.btnBinding));

        Steps.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13900001343", SpApi.getLoginPhoneNumber());
        assertEquals("13900001343", Steps.refreshUser(me.getUid()).getPhone());
    }
}

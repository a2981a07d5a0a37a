package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.concurrent.Callable;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

/** Shared steps of the room tests: a visitor login on the server stand-in, the IM socket, and waiting. */
final class Rooms {
    private Rooms() {
    }

    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs in as a visitor with the given device code, as LoginManager's visitor login does, and returns the uid. */
    static String login(String device) throws Exception {
        final LoginData[] got = new LoginData[1];
        AccountManager.newInstance().login(device, "", "4", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData data) {
                got[0] = data;
            }

            @Override
            public void onLoginFailed(String msg) {
            }
        });
        until(() -> got[0] != null);
        SpApi.saveUserInfo(got[0].getUserInfo().getUid(), got[0].getToken().getAccess_token());
        return got[0].getUserInfo().getUid();
    }

    /** What a device gives: the given screen on top of the running task (IMService asks for it on each packet) and playable sounds, the microphone granted. */
    static void device(Class<?> activity) {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Lets bindService(IMService) reach a created IMService, as the device would, and returns its binder. */
    static IMService.IMBinder imService() {
        IMService.IMBinder binder = (IMService.IMBinder) Robolectric.buildService(IMService.class).create().get().onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class), binder);
        return binder;
    }

    static void connectSocket() throws Exception {
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        imService().connect();
        until(() -> SocketLoginStatus.getInstance().isSocketLoginStatus());
    }
}

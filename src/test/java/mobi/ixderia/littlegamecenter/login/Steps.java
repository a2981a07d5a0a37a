package mobi.ixderia.littlegamecenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.squareup.picasso.PicassoProvider;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import mobi.ixderia.littlegamecenter.api.SpApi;
import localserver.HttpGameServer;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import io.realm.Realm;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.settings.SettingPhoneBindingActivity;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/** Shared steps of this part's tests: waiting for the server's answer and logging in as the app does. */
public final class Steps {
    private Steps() {
    }

    /** Runs the main looper, its clock going on 50 ms a turn, until the condition holds; five seconds at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 5_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            assertTrue("timed out; last toast: " + lastToast(), System.nanoTime() < end);
            Thread.sleep(10);
        }
    }

    /** A tap: ButterKnife's click guard opens again once the main looper runs. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView under root holds exactly this text. */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** The logged-in user follows uid, as the 关注 of a profile or a result screen asks the server. */
    public static void follow(String uid) throws Exception {
        boolean[] followed = new boolean[1];
        AccountManager.newInstance().removeFollows(uid, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String msg) {
                followed[0] = true;
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> followed[0]);
    }

    /** The text of the app's latest toast (its CommonToast shows a TextView of its own). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }

    /**
     * What a device gives the app and Robolectric does not by default: the permissions granted at launch, the bound
     * services' own binders, playable sounds, a running task and Picasso's provider (created at process start), and
     * the app's tap guard open (the other statics of a fresh process are TestGameApplication's).
     */
    public static void device() throws Exception {
        pauseBetweenTaps();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        for (Class<? extends Service> c : Arrays.asList(FileDownloadService.SeparateProcessService.class, FileDownloadService.SharedMainProcessService.class, IMService.class)) {
            Intent intent = new Intent(app, c);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, c), Robolectric.buildService(c, intent).create().get().onBind(intent));
        }
        Robolectric.setupContentProvider(PicassoProvider.class); // a device creates the manifest's providers at start; Robolectric only on use
        EventBus.getDefault().removeAllStickyEvents(); // a new process keeps no notices of an earlier test's games
    }

    /** Exactly one receiver takes the action, and it is registered for the app's own broadcasts only. */
    public static void assertOnlyTheAppHeard(String action) {
        int receivers = 0;
        for (ShadowApplication.Wrapper r : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (r.intentFilter.hasAction(action)) {
                receivers++;
                assertEquals(Context.RECEIVER_NOT_EXPORTED, r.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
        assertEquals(1, receivers);
    }

    /** Lets the requests still in flight answer within this test, so no late answer reaches the next test's application. */
    public static void settle() throws Exception {
        await(() -> OkHttpUtils.CLIENT.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FileDownloader as a new process has it: no connection or database left from an earlier test's application,
     * and its services bound for their own intents (bindService otherwise reaches the default binder).
     */
    public static void downloader() throws Exception {
        Field db = CustomComponentHolder.class.getDeclaredField("database");
        db.setAccessible(true);
        db.set(CustomComponentHolder.getImpl(), null);
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> c : Arrays.asList(FileDownloadService.SeparateProcessService.class, FileDownloadService.SharedMainProcessService.class)) {
            Intent intent = new Intent(app, c);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    Robolectric.buildService(c, intent).create().get().onBind(intent));
        }
        Field handler = FileDownloadServiceProxy.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((ServiceConnection) handler.get(FileDownloadServiceProxy.getImpl())).onServiceDisconnected(null);
        // Host and service share one process here: the service's reports go straight to the tasks, not to an old service.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** As if a second had passed since the last tap, so the app's guard against repeated taps lets the next one pass. */
    public static void pauseBetweenTaps() throws Exception {
        Field last = VoiceRoomUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Fetches the user from the server as the app's screens do (which stores it) and returns the stored copy. */
    public static UserInfo refreshUser(String uid) throws Exception {
        final boolean[] done = new boolean[1];
        AccountManager.newInstance().callUserInfoDetail(uid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo info) {
                done[0] = true;
            }

            @Override
            public void getUserInfoFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> done[0]);
        return Realm.getDefaultInstance().where(UserInfo.class).equalTo("uid", uid).findFirst();
    }

    /** Asks for a code as the login screens do and reads the one the stand-in "texted" (it also prints it), as the user reads the SMS. */
    public static String smsCode(String phone) throws Exception {
        final String[] code = new String[1];
        AccountManager.newInstance().requestAuthCode(phone, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String msg) {
                code[0] = HttpGameServer.codeSentTo(phone);
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> code[0] != null);
        return code[0];
    }

    /** Types the number on the phone binding screen, asks for its code, types the code sent and taps bind; returns the screen. */
    public static Activity bindPhone(String number) throws Exception {
        Activity phone = Robolectric.buildActivity(SettingPhoneBindingActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.etInputPhoneNumber)).setText(number);
        ShadowToast.reset(); // the wait below is for this number's code, not the last one's toast
        click(phone.findViewById(R.id.tvGetVerifyCode));
        await(() -> phone.getString(R.string.verify_code_send_success).equals(lastToast()));
        ((EditText) phone.findViewById(R.id.etInputVerifyCode)).setText(HttpGameServer.codeSentTo(number));
        click(phone.findViewById(R.id.btnBinding));
        return phone;
    }

    /** A code other than the one last sent to the phone. */
    public static String otherCode(String phone) {
        return "0000".equals(HttpGameServer.codeSentTo(phone)) ? "1111" : "0000";
    }

    /** A phone-code login through AccountManager with the code sent to the phone, stored as the login screens store it; returns the user. */
    public static UserInfo loginByPhone(String phone) throws Exception {
        final LoginData[] result = new LoginData[1];
        String code = smsCode(phone);
        pauseBetweenTaps();
        AccountManager.newInstance().login(phone, code, "3", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData data) {
                SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                result[0] = data;
            }

            @Override
            public void onLoginFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> result[0] != null);
        assertNotNull(AccountManager.newInstance().getLoginUser());
        return AccountManager.newInstance().getLoginUser();
    }
}

/*
 * Helpers shared by the voice room tests, which run under Robolectric against servers the tests
 * start. login signs in a visitor and saves its uid and token, device and imService set up the
 * shadowed system, and connectSocket starts the app's IM connection. open records each screen so
 * closeAll can destroy it and drop the socket after a test. The otherPlayer methods act as a
 * second device on a raw socket, writing frames with frame and reading them with received. Every
 * wait goes through until, which advances the main looper while it polls, so callbacks the app
 * posts there run during the wait.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

/** Shared steps of the room tests: a visitor login on the server stand-in, the IM socket, and waiting. */
public final class Rooms {
    private Rooms() {
    }

    /**
     * Polls the condition against an 8000 ms wall-clock deadline, so it makes at most about 400
     * rounds of 20 ms. The assertion fails the test once the deadline passes.
     */
    public static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Advancing the main looper each round lets posted callbacks and delayed messages run.
            // A plain sleep would leave them queued, and the condition might never turn true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The text of the last toast the app's ToastUtils showed (its own view: a LinearLayout around one TextView). */
    public static String toast() {
        // Yields null when no toast has been shown since the last ShadowToast.reset. The cast
        // chain assumes the toast's view is a ViewGroup whose first child is a TextView.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    /**
     * Static, so it outlives a single test. closeAll empties it, and a second call destroys
     * nothing.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as the system would, kept to be closed by closeAll. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * Closes the screens a test opened, so none is left listening on the event bus, and the app's IM socket, so no
     * late packet of this test reaches the next test's start, before its application has its task.
     */
    public static void closeAll() {
        // destroy runs each controller through the rest of the lifecycle, so the screens
        // unregister what they registered on creation.
        for (ActivityController<?> c : screens) c.destroy();
        screens.clear();
        if (IMService.sendManage() != null && IMService.sendManage().isConnect()) {
            SocketLoginStatus.getInstance().setSocketLoginStatus(true); // the app clears it when the disconnection reaches it
            IMService.sendManage().disconnect();
            // Unlike until, this wait does not fail at the deadline. After 8 s it simply stops
            // waiting and returns.
            long end = System.currentTimeMillis() + 8000;
            while (SocketLoginStatus.getInstance().isSocketLoginStatus() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
    }

    /** Logs in as a visitor with the given device code, as LoginManager's visitor login does, and returns the uid; tapped again a second later, as a user would, when the app refuses a tap too soon after another. */
    public static String login(String device) throws Exception {
        // A one-element array, so the anonymous callback can store the result in a local the
        // lambdas below can read.
        final LoginData[] got = new LoginData[1];
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData data) {
                got[0] = data;
            }

            @Override
            public void onLoginFailed(String msg) {
            }
        };
        // The toast is reset before every tap, so a refusal left from an earlier tap or test is
        // not taken for a new one.
        for (ShadowToast.reset(); ; ShadowToast.reset()) {
            AccountManager.newInstance().login(device, "", "4", "", "", callback);
            // Only the refusal toast repeats the tap. Any other toast, or none, ends the loop.
            if (!"点击太频繁".equals(toast())) break;
            long tapped = System.currentTimeMillis();
            // Waits just over a second of wall-clock time before the next tap.
            until(() -> System.currentTimeMillis() - tapped > 1000);
        }
        // onLoginFailed does nothing, so a failed login shows up as the 8 s timeout here rather
        // than as its own message.
        until(() -> got[0] != null);
        // The uid and access token are saved so that later app requests and connectSocket run as
        // this visitor.
        SpApi.saveUserInfo(got[0].getUserInfo().getUid(), got[0].getToken().getAccess_token());
        return got[0].getUserInfo().getUid();
    }

    /** What a device gives: the given screen on top of the running task (IMService asks for it on each packet) and playable sounds, the microphone granted. */
    public static void device(Class<?> activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports a 100 ms duration and no preparation delay, so sounds prepare
        // and finish at once on the paused looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity);
        // The single task replaces any list set before, so only the latest device call decides the
        // top activity.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Lets bindService(IMService) reach a created IMService, as the device would, and returns its binder. */
    public static IMService.IMBinder imService() {
        // Each call builds and creates a new IMService. The binder returned is the one onBind
        // gives for that instance.
        IMService.IMBinder binder = (IMService.IMBinder) Robolectric.buildService(IMService.class).create().get().onBind(null);
        // After this, a bindService for the IMService component connects to this binder instead of
        // failing to bind.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class), binder);
        return binder;
    }

    /** Another player's device: logs uid into the socket server and enters the chat room (becoming its owner when first); returns the open socket. */
    public static Socket otherPlayerIn(String uid, String roomId) throws Exception {
        // The host comes from a system property that must be set before the tests run. A null
        // property or an unreachable server makes the constructor throw.
        Socket s = new Socket(System.getProperty("littlegame.server.host"), 49480);
        // The login frame goes to destination 0, and its reply is not awaited. received skips it
        // while waiting for the enter reply.
        frame(s, PLATFORM_CMD.CMD_PLF_LOGIN_REQ, 0, Platform.MsgPlfLoginReq.newBuilder().setUid(Integer.parseInt(uid)).build().toByteArray());
        // The enter frame carries the room id both as its destination and inside the message.
        // Non-numeric uid or room strings throw NumberFormatException.
        frame(s, PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, Long.parseLong(roomId), Platform.MsgPlfAcEnterReq.newBuilder().setId(Integer.parseInt(roomId))
                .setInfo(Common.PkPlayerInfo.newBuilder().setUid(Integer.parseInt(uid)).setName("host")).build().toByteArray());
        received(s, PLATFORM_CMD.CMD_PLF_AC_ENTER_REP);
        return s;
    }

    /** Another player's device creates a voice room of the type over the socket and enters it; returns the open socket and, in id[0], the room. */
    public static Socket otherPlayerCreates(String uid, int type, String name, int[] id) throws Exception {
        Socket s = new Socket(System.getProperty("littlegame.server.host"), 49480);
        frame(s, PLATFORM_CMD.CMD_PLF_LOGIN_REQ, 0, Platform.MsgPlfLoginReq.newBuilder().setUid(Integer.parseInt(uid)).build().toByteArray());
        // The room type is sent as both type and game id.
        frame(s, PLATFORM_CMD.CMD_PLF_AC_CREATE_REQ, 0, Platform.MsgPlfAcCreateReq.newBuilder().setType(type).setGameId(type).setName(name)
                .setCreater(Integer.parseInt(uid)).build().toByteArray());
        // The room id the server assigns comes back through id[0], and the enter frame that
        // follows addresses it.
        id[0] = Platform.MsgPlfAcCreateRep.parseFrom(received(s, PLATFORM_CMD.CMD_PLF_AC_CREATE_REP)).getData().getRoomId();
        frame(s, PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, id[0], Platform.MsgPlfAcEnterReq.newBuilder().setId(id[0]).build().toByteArray());
        received(s, PLATFORM_CMD.CMD_PLF_AC_ENTER_REP);
        return s;
    }

    /** Reads the other player's socket up to the next packet of the given command and returns its body. */
    public static byte[] received(Socket s, PLATFORM_CMD want) throws Exception {
        // The timeout applies to each blocking read. If no bytes arrive for 8 s, readFully throws
        // SocketTimeoutException instead of hanging the test.
        s.setSoTimeout(8000);
        DataInputStream in = new DataInputStream(s.getInputStream());
        while (true) {
            byte[] head = new byte[28];
            in.readFully(head);
            // Bytes 2 to 5 of the header hold the whole frame length, read big-endian, header
            // included. A 40-byte frame therefore has a 12-byte body.
            byte[] body = new byte[ByteBuffer.wrap(head, 2, 4).getInt() - 28];
            in.readFully(body);
            // Bytes 8 and 9 form the command as an unsigned big-endian short. Frames with other
            // commands are read in full and discarded, which keeps the stream aligned.
            if (((head[8] & 0xff) << 8 | head[9] & 0xff) == want.getNumber()) return body;
        }
    }

    private static void frame(Socket s, PLATFORM_CMD cmd, long desid, byte[] body) throws Exception {
        // A big-endian 28-byte header: 2 + 4 length + 2 + 2 command + 2 + 8 + 8 destination. With
        // a 10-byte body the length field is 38.
        s.getOutputStream().write(ByteBuffer.allocate(28 + body.length).putShort((short) 0x1001).putInt(28 + body.length).putShort((short) 1)
                .putShort((short) cmd.getNumber()).putShort((short) 0).putLong(0).putLong(desid).put(body).array());
    }

    public static void connectSocket() throws Exception {
        // Clearing the flag first means the wait below needs a fresh login from this connection. A
        // true left from an earlier connection would otherwise pass at once.
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        imService().connect();
        // Returns only once the app has set the socket login flag, or fails after 8 s.
        until(() -> SocketLoginStatus.getInstance().isSocketLoginStatus());
    }
}

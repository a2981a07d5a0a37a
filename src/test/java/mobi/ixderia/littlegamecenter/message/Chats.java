/*
 * Steps shared by the chat tests. They log a user in with a filled-in profile and hand IMService
 * to Robolectric, so the app's bindService reaches a real binder. They also wait for the IM socket
 * login, count rows of the chat and session tables through the content resolver, and lay list rows
 * out for reading. Peer opens its own TCP socket to the chat server and writes and reads the app's
 * frames directly, so a test can act as a second user. The usual order is login, then imService or
 * connectIm, then Peer, with closeIm after each test so no service from an earlier test keeps
 * reading the socket.
 */
package mobi.ixderia.littlegamecenter.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.protobuf.MessageLite;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Collections;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

/** Shared steps of the chat tests: the app's IM socket, a second user on the socket stand-in, the chat tables. */
public final class Chats {
    /**
     * Holds static steps only and is never instantiated.
     */
    private Chats() {
    }

    /** A phone login that then fills in the profile (name, avatar) as the first-login screen does; returns the uid. */
    public static String login(String phone) throws Exception {
        String uid = Steps.loginByPhone(phone).getUid();
        final boolean[] set = new boolean[1];
        // The profile name is "Me" plus the phone, so other screens show this user under a
        // predictable name, e.g. Me13900140014 in the online-friends row.
        AccountManager.newInstance().setUserData("Me" + phone, Constant.BASE_HTTP_URL + "/img/avatar_m.png", "1", "2000-01-01", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                set[0] = true;
            }

            @Override
            public void onUserDataFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        // Blocks until the profile update is acknowledged, then calls Steps.refreshUser for the
        // uid so later steps start from the updated user.
        Steps.await(() -> set[0]);
        Steps.refreshUser(uid);
        return uid;
    }

    /** Lets bindService(IMService) reach a created IMService, as the device would, with the given screen on top of the task. */
    public static IMService.IMBinder imService(Class<?> top) {
        // Shuts down any IM service left by an earlier call, so only the one created here reads
        // the socket.
        closeIm();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Reports top as the activity of the only running task, for code that asks ActivityManager
        // which screen is in front.
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), top);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // The service is created directly and its binder taken from onBind, because Robolectric's
        // bindService does not create services itself. Registering the binder makes every later
        // bindService for IMService receive it.
        IMService.IMBinder binder = (IMService.IMBinder) Robolectric.buildService(IMService.class).create().get().onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class), binder);
        // The login flag is cleared so awaitSocketLogin waits for this service's login and not for
        // a true flag left from before.
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        return binder;
    }

    /** Connects the IM socket as HomeActivity's service connection does and waits for its login. */
    public static void connectIm(Class<?> top) throws Exception {
        // connect is called on the binder directly, and the wait ends when SocketLoginStatus turns
        // true.
        imService(top).connect();
        awaitSocketLogin();
    }

    public static void awaitSocketLogin() throws Exception {
        Steps.await(() -> SocketLoginStatus.getInstance().isSocketLoginStatus());
    }

    /** FileDownloader as a new process has it (see Steps.downloader). */
    public static void downloader() throws Exception {
        Steps.downloader();
    }

    /** The app's shutdown (HomeActivity's back): every IMService leaves the socket, so none left by an earlier test reads it. */
    public static void closeIm() {
        // Posts the same event the app's shutdown posts on the default EventBus. The flag is also
        // reset, so a later wait can't pass on the old login.
        EventBus.getDefault().post(new FinishActivityEvent(100));
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
    }

    /** Rows of a chat table (HGDBConfig's ChatTable or SessionTable uri) for the login user and the peer. */
    public static int rows(android.net.Uri uri, String loginUid, int peer, String extraWhere, String... extraArgs) {
        // The first two arguments fill login_user_id and chat_user_id, and extraArgs follow for
        // the placeholders in extraWhere, which therefore must start with " AND " or be empty.
        // E.g. (" AND message_id = ?", "140000101") gives args [login, peer, 140000101].
        String[] args = new String[2 + extraArgs.length];
        args[0] = loginUid;
        args[1] = String.valueOf(peer);
        System.arraycopy(extraArgs, 0, args, 2, extraArgs.length);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null,
                "login_user_id = ? AND chat_user_id = ?" + extraWhere, args, null)) {
            // A null cursor counts as zero rows; try-with-resources closes the cursor either way.
            return c == null ? 0 : c.getCount();
        }
    }

    /**
     * Reads UN_READ_COUNT from the pair's session row; when no session exists yet the assertion
     * fails instead of returning zero.
     */
    public static int unread(String loginUid, int peer) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(HGDBConfig.SessionTable.CHAT_URI, null,
                "login_user_id = ? AND chat_user_id = ?", new String[]{loginUid, String.valueOf(peer)}, null)) {
            assertTrue(c.moveToFirst());
            return c.getInt(c.getColumnIndex(HGDBConfig.SessionTable.UN_READ_COUNT));
        }
    }

    /** The view of the given adapter position after laying the list out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        // Measures and lays the list out at exactly 1080x1920 so the RecyclerView binds its rows.
        // findViewHolderForAdapterPosition returns null for a position that wasn't laid out, so an
        // off-screen position throws here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A second user on the socket stand-in, writing the app's frames (28-byte header, protobuf body) from a plain socket. */
    public static final class Peer implements Closeable {
        /**
         * This peer's user id, written as the source of every frame it sends and used as its
         * sender uid in chat items.
         */
        public final int uid;
        private final Socket socket;
        private final DataInputStream in;
        private final OutputStream out;

        public Peer(int uid) throws IOException {
            this.uid = uid;
            // The host comes from the littlegame.server.host system property and defaults to
            // loopback. The five-second read timeout makes next throw a SocketTimeoutException
            // instead of hanging when an expected frame never comes.
            socket = new Socket(System.getProperty("littlegame.server.host", "127.0.0.1"), 49480);
            socket.setSoTimeout(5000);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            // Logs in at once and waits for the login reply, so a constructed Peer is already
            // online on the server.
            send(PLATFORM_CMD.CMD_PLF_LOGIN_REQ, uid, Platform.MsgPlfLoginReq.newBuilder().setUid(uid).build());
            next(PLATFORM_CMD.CMD_PLF_LOGIN_REP);
        }

        public void send(PLATFORM_CMD cmd, long des, MessageLite body) throws IOException {
            byte[] b = body.toByteArray();
            byte[] f = new byte[28 + b.length];
            // Each head entry is {offset, width, value}. The inner loop writes the value
            // big-endian, from the last byte backwards, shifting 8 more bits per byte. For a
            // 10-byte body the length entry writes 38 into bytes 2..5 as 00 00 00 26. The command
            // goes to bytes 8..9, this uid to 12..19 and the destination to 20..27, and bytes
            // 10..11 stay zero.
            long[][] head = {{0, 2, 0x1001}, {2, 4, f.length}, {6, 2, 1}, {8, 2, cmd.getNumber()}, {12, 8, uid}, {20, 8, des}};
            for (long[] h : head) {
                for (int i = (int) (h[0] + h[1] - 1), n = 0; i >= h[0]; i--, n += 8) {
                    f[i] = (byte) (h[2] >> n);
                }
            }
            System.arraycopy(b, 0, f, 28, b.length);
            // Writes the whole frame in one call and flushes it, so the server gets header and
            // body together.
            out.write(f);
            out.flush();
        }

        /** Reads frames until one of the given command comes and returns its body (fails after five quiet seconds). */
        public byte[] next(PLATFORM_CMD cmd) throws IOException {
            while (true) {
                byte[] head = new byte[28];
                in.readFully(head);
                // The frame's total length is read big-endian from bytes 2..5, as send writes it,
                // and the 28 header bytes are subtracted. The body is read fully even for frames
                // that are skipped, so the stream stays on frame boundaries.
                byte[] body = new byte[((head[2] & 0xff) << 24 | (head[3] & 0xff) << 16 | (head[4] & 0xff) << 8 | (head[5] & 0xff)) - 28];
                in.readFully(body);
                // Only the command field at bytes 8..9 is compared; any other frame, such as a
                // reply to an earlier send, is dropped and the loop reads on.
                if (((head[8] & 0xff) << 8 | (head[9] & 0xff)) == cmd.getNumber()) {
                    return body;
                }
            }
        }

        /** The chat item of the next private message that reaches this user. */
        public ChatLog.ChatItem nextChat() throws IOException {
            // Skips every frame up to the next chat notification and returns the item inside it.
            return Platform.MsgPlfChatNtf.parseFrom(next(PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo();
        }

        /** Sends a private message of the given type, as another app would; sent now unless the item has its own time. */
        public void say(long target, long msgId, ChatLog.ChatItem.Builder item) throws IOException {
            // An item that already has an update time keeps it, which lets a test send a backdated
            // invite; otherwise the current time in whole seconds is used. The sender is always
            // this peer's uid with the name "Peer" plus the uid, which is why screens show names
            // like Peer1400011.
            item.setMsgId(msgId).setTargetId(target).setUpdateTime(item.hasUpdateTime() ? item.getUpdateTime() : (int) (System.currentTimeMillis() / 1000))
                    .setSend(ChatLog.User.newBuilder().setUid(uid).setName("Peer" + uid).setAvatar(""));
            // The frame's destination is the same target id set in the item.
            send(PLATFORM_CMD.CMD_PLF_CHAT_REQ, target, Platform.MsgPlfChatReq.newBuilder().setInfo(item).build());
        }

        public void sayText(long target, long msgId, String text) throws IOException {
            say(target, msgId, ChatLog.ChatItem.newBuilder().setMsgType(ChatLog.MsgType.TEXT).setContent(text));
        }

        @Override
        public void close() throws IOException {
            // Ends this peer's connection; the tests hold a Peer in try-with-resources so it
            // closes even when an assertion fails.
            socket.close();
        }
    }
}

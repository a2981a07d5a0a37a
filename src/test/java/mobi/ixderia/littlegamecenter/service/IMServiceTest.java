/*
 * Robolectric tests of IMService's socket client. They cover the socket login after HomeActivity
 * starts the service, heartbeats, chat and game traffic in both directions, logout on a
 * conflicting login, reconnection after a drop, a login redirect and the byte layout of frames.
 * Before each test the class registers itself on the default EventBus, and it records each of the
 * five subscribed event types in events, which count() and event() then search. Other clients are
 * SocketPeer connections that send and read protocol frames against the same local servers. The IM
 * connection is closed both before and after each test, so each home() starts a fresh socket
 * login.
 */
package mobi.ixderia.littlegamecenter.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.xuhao.android.common.basic.bean.OriginalData;
import com.xuhao.android.libsocket.sdk.client.connection.IConnectionManager;

import localserver.SocketGameServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.PulseBean;
import mobi.ixderia.littlegamecenter.chat.SocketSendGame;
import mobi.ixderia.littlegamecenter.chat.SocketSendMsg;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameMatchReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.ConnectFalseEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.login.LoginCrowdingActivity;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Common.PkPlayerInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

@RunWith(RobolectricTestRunner.class)
public class IMServiceTest {
    /**
     * Holds every event received by the subscribers below, in arrival order. JUnit makes a new
     * test instance for each method, so the list starts empty in every test.
     */
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        // Closing first drops any connection that an earlier test class left open, before device
        // state is reset.
        Chats.closeIm();
        Steps.device();
        // Registering before any test step means that events posted during home() are also
        // recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void leaveSocket() {
        EventBus.getDefault().unregister(this);
        Chats.closeIm();
    }

    /**
     * No threadMode is given, so EventBus calls these handlers on the posting thread, and the
     * tests wait through Steps.await for events raised by socket traffic.
     */
    @Subscribe
    public void on(ChatReceive e) {
        events.add(e);
    }

    @Subscribe
    public void on(ChatGameReceive e) {
        events.add(e);
    }

    @Subscribe
    public void on(ChatGameMatchReceive e) {
        events.add(e);
    }

    @Subscribe
    public void on(ConnectFalseEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(ConnectStateChangeEvent e) {
        events.add(e);
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Object e : events) if (type.isInstance(e)) n++;
        return n;
    }

    /**
     * Returns the first matching event, or null if none has arrived; the tests use this both to
     * wait for an event and to assert that none came.
     */
    private <T> T event(Class<T> type) {
        for (Object e : events) if (type.isInstance(e)) return type.cast(e);
        return null;
    }

    /** Logs in over HTTP, opens home (which binds IMService for a logged-in user) and waits for the socket login; returns the uid. */
    private static int home(String phone) throws Exception {
        String uid = Steps.loginByPhone(phone).getUid();
        // Clearing the flag first makes awaitSocketLogin wait for this login, instead of passing
        // on a true value left by an earlier test.
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Chats.awaitSocketLogin();
        return Integer.parseInt(uid);
    }

    private static void beat() throws Exception {
        // Advancing the main looper clock by 5 seconds runs whatever was scheduled in that window.
        // The sleep then gives the socket thread time to talk to the server, and the final idle
        // runs anything it posted back.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeLogsInOnTheSocketAndHeartbeatsKeepItUp() throws Exception {
        home("13800018001");
        IConnectionManager manager = IMService.sendManage();
        // Eight beats cover 40 seconds of simulated time, and the connection must still be up and
        // logged in with no loss event.
        for (int i = 0; i < 8; i++) beat();

        assertTrue(manager.isConnect());
        assertTrue(SocketLoginStatus.getInstance().isSocketLoginStatus());
        assertNull(event(ConnectFalseEvent.class));
    }

    @Test
    public void aTextReachesThePeerAndThePeersTextIsPostedAndNotified() throws Exception {
        int me = home("13800018002");
        try (SocketPeer peer = new SocketPeer(1800002)) {
            SocketSendMsg text = new SocketSendMsg();
            text.setContent("hello peer");
            // The text is addressed to the peer in both the talk-user fields and desid.
            text.setmTalkUserId(String.valueOf(peer.uid));
            text.setmTalkUserName("Me");
            text.setmTalkUserAvatar("");
            text.setSrcid(me);
            text.setDesid(peer.uid);
            IMService.sendManage().send(text);
            // The peer receives the app's request as a chat notice whose sender uid is this
            // user's.
            ChatLog.ChatItem got = Platform.MsgPlfChatNtf.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo();
            assertEquals("hello peer", got.getContent());
            assertEquals(me, got.getSend().getUid());

            // say() waits until ChatReceive arrives, so the event checked after the peer closes is
            // already present.
            say(peer, me, "hi app");
        }
        assertEquals("hi app", Platform.MsgPlfChatNtf.parseFrom(event(ChatReceive.class).getChatData()).getInfo().getContent());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification can show up after the event, so it is awaited separately; its title is
        // the sender name Peer set in say().
        Steps.await(() -> shadowOf(nm).size() > 0);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Peer", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("hi app", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The peer's text to the app, as another app sends it; waits until the app has posted it. */
    private void say(SocketPeer peer, int to, String text) throws Exception {
        // Each message gets a fresh msgId from nanoTime and an update time in seconds. The
        // sender's name, Peer, is what the notification title later shows.
        peer.send(PLATFORM_CMD.CMD_PLF_CHAT_REQ, to, Platform.MsgPlfChatReq.newBuilder().setInfo(ChatLog.ChatItem.newBuilder()
                .setMsgId(System.nanoTime()).setTargetId(to).setMsgType(ChatLog.MsgType.TEXT).setContent(text)
                .setUpdateTime((int) (System.currentTimeMillis() / 1000))
                .setSend(ChatLog.User.newBuilder().setUid(peer.uid).setName("Peer").setAvatar(""))).build());
        Steps.await(() -> event(ChatReceive.class) != null);
    }

    @Test
    public void aTextDuringAGameIsPostedButNotNotified() throws Exception {
        int me = home("13800018008");
        // With the isGame flag set, the incoming text must still produce a PushReceiver broadcast
        // but no notification.
        SpApi.putBooleanByKey(RuntimeEnvironment.getApplication(), "isGame", true);
        try (SocketPeer peer = new SocketPeer(1800008)) {
            say(peer, me, "in game");
        }
        boolean broadcast = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            broadcast |= "mobi.ixderia.littlegamecenter.push.PushReceiver".equals(i.getAction());
        assertTrue(broadcast);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void aCocosGamesMessageGoesOutOnTheSocketUnderItsCommand() throws Exception {
        int me = home("13800018009");
        try (SocketPeer peer = new SocketPeer(1800009)) {
            byte[] body = Platform.MsgPlfChatReq.newBuilder().setInfo(ChatLog.ChatItem.newBuilder().setTargetId(peer.uid)
                    .setMsgType(ChatLog.MsgType.TEXT).setContent("from game")).build().toByteArray();
            // The extras, including the key desic, are spelled as the service's receiver reads
            // them, and the body is sent out under the given cmd.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ixderia.android.cocoslibrary")
                    .putExtra("cmd", PLATFORM_CMD.CMD_PLF_CHAT_REQ_VALUE).putExtra("srcid", me).putExtra("desic", peer.uid).putExtra("byteData", body));
            // Idling the main looper delivers the broadcast to its receiver before the peer reads.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("from game", Platform.MsgPlfChatNtf.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo().getContent());
        }
    }

    @Test
    public void twoPlayersAskingForTheSameGameAreMatched() throws Exception {
        int me = home("13800018003");
        try (SocketPeer peer = new SocketPeer(1800003)) {
            SocketSendGame ask = new SocketSendGame();
            ask.setSrcid(me);
            // The app names itself as both source and destination, and both sides ask for the same
            // type 18003.
            ask.setDesid(me);
            ask.setGameId(18003);
            ask.setCommand((short) PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ_VALUE);
            IMService.sendManage().send(ask);
            peer.send(PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ, peer.uid, Platform.MsgPlfPkMatchReq.newBuilder().setUid(peer.uid).setType(18003).build());
            // ChatGameReceive carries the match notice, and ChatGameMatchReceive carries the match
            // reply that is checked below for rcode 0.
            Steps.await(() -> event(ChatGameReceive.class) != null);

            Platform.MsgPlfPkMatchNtf match = Platform.MsgPlfPkMatchNtf.parseFrom(event(ChatGameReceive.class).getChatData());
            assertEquals(18003, match.getType());
            HashSet<Integer> players = new HashSet<>();
            for (PkPlayerInfo p : match.getInfoList()) players.add(p.getUid());
            // Both uids must appear in the match, and the peer's own notice must carry the same
            // match id.
            assertEquals(new HashSet<>(Arrays.asList(me, peer.uid)), players);
            assertEquals(0, Platform.MsgPlfPkMatchRep.parseFrom(event(ChatGameMatchReceive.class).getChatData()).getRcode());
            assertEquals(match.getId(), Platform.MsgPlfPkMatchNtf.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF)).getId());
        }
    }

    @Test
    public void aLoginElsewhereLogsTheUserOutToTheCrowdingScreen() throws Exception {
        int me = home("13800018004");
        IConnectionManager manager = IMService.sendManage();
        // The SocketPeer logs in under this user's own uid, a second login for the same account,
        // which must log the app out.
        try (SocketPeer elsewhere = new SocketPeer(me)) {
            Steps.await(() -> !AccountManager.newInstance().isLogin());
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Other activities may have started earlier, so started intents are skipped until
        // LoginCrowdingActivity; running out of intents fails at assertNotNull.
        do {
            next = shadowOf(app).getNextStartedActivity();
            assertNotNull(next);
        } while (!LoginCrowdingActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next.getBooleanExtra("conflict", false));
        // The connection manager taken before the conflict must be disconnected afterwards.
        assertFalse(manager.isConnect());
    }

    @Test
    public void aDroppedConnectionIsReportedAndLoggedInAgainOnReconnect() throws Exception {
        home("13800018005");
        // Stopping the socket server drops the connection. The finally block restarts the servers
        // even if an assertion fails, so later tests still have them.
        SocketGameServer.stop();
        try {
            Steps.await(() -> event(ConnectFalseEvent.class) != null);
            assertFalse(SocketLoginStatus.getInstance().isSocketLoginStatus());
            Intent net = null;
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
                if ("com.ixderia.android.net".equals(i.getAction())) net = i;
            // The last net broadcast must carry net=false; the default of true makes a missing
            // extra fail.
            assertFalse(net.getBooleanExtra("net", true));
        } finally {
            TestServers.start();
        }
        // One beat advances the clock so that the reconnect can run against the restarted server.
        beat();
        Chats.awaitSocketLogin();
        assertTrue(IMService.sendManage().isConnect());
    }

    @Test
    public void aLoginRedirectConnectsToTheGivenAddressWithoutReportingALoss() throws Exception {
        Steps.loginByPhone("13800018007");
        // The service is built directly, without HomeActivity, so that the test can feed responses
        // straight into its adapter.
        IMService service = Robolectric.buildService(IMService.class).create().get();
        ((IMService.IMBinder) service.onBind(null)).connect();
        // The first ConnectStateChangeEvent marks the initial connection.
        Steps.await(() -> count(ConnectStateChangeEvent.class) == 1);

        // This builds a 28-byte header with the login-reply command written as a short at offset
        // 8; every other header byte stays zero.
        byte[] head = ByteBuffer.allocate(28).putShort(8, (short) PLATFORM_CMD.CMD_PLF_LOGIN_REP_VALUE).array();
        // A reply with rcode 2 and an address makes the service connect to that address. That
        // raises a second ConnectStateChangeEvent, and no ConnectFalseEvent.
        service.adapter.onSocketReadResponse(service, null, "", new OriginalData(head,
                Platform.MsgPlfLoginRep.newBuilder().setRcode(2).setIp(Constant.mPrimaryServiceIp).setPort(49480).build().toByteArray()));
        Steps.await(() -> count(ConnectStateChangeEvent.class) == 2);

        assertTrue(SocketLoginStatus.getInstance().isSocketLoginStatus());
        // The redirect address is kept as the saved chat ip.
        assertEquals(Constant.mPrimaryServiceIp, SpApi.getChatIp());
        assertNull(event(ConnectFalseEvent.class));
    }

    @Test
    public void framesCarryTheirLengthAndCommandAndUnknownCommandsGoOnlyToAGameThatAsks() throws Exception {
        SpApi.saveUserInfo("1800006", "token");
        SocketSendMsg text = new SocketSendMsg();
        text.setContent("x");
        text.setmTalkUserId("1800007");
        // The frame is a 28-byte header followed by the protobuf body.
        byte[] frame = text.parse();
        byte[] head = FormatTransfer.subBytes(frame, 0, 28);
        // The length field counts the whole frame, header included, and sits as an int at offset
        // 2. For this header, byte2Int yields the chat command and byte2IntFromGo yields 0.
        assertEquals(frame.length, ByteBuffer.wrap(head).getInt(2));
        assertEquals(PLATFORM_CMD.CMD_PLF_CHAT_REQ_VALUE, FormatTransfer.byte2Int(head));
        assertEquals(0, FormatTransfer.byte2IntFromGo(head));
        assertEquals("x", Platform.MsgPlfChatReq.parseFrom(FormatTransfer.subBytes(frame, 28, frame.length - 28)).getInfo().getContent());
        byte[] pulse = new PulseBean().parse();
        // A heartbeat has no body, so its length equals the 28-byte header alone.
        assertEquals(28, ByteBuffer.wrap(pulse).getInt(2));
        assertEquals(PLATFORM_CMD.CMD_PLF_HEARTBEST_REQ_VALUE, FormatTransfer.byte2Int(pulse));

        IMService service = Robolectric.buildService(IMService.class).create().get();
        byte[] body = {1, 2, 3};
        // 30000 is not a known PLATFORM_CMD, so both responses below take the unknown-command
        // path.
        assertNull(PLATFORM_CMD.forNumber(30000));
        service.adapter.onSocketReadResponse(service, null, "", new OriginalData(ByteBuffer.allocate(28).putShort(8, (short) 30000).array(), body));
        // The same unknown command with a 1 at offset 10 is the only one of the two responses that
        // gets forwarded to the game.
        byte[] forGame = ByteBuffer.allocate(28).putShort(8, (short) 30000).putShort(10, (short) 1).array();
        service.adapter.onSocketReadResponse(service, null, "", new OriginalData(forGame, body));

        List<Intent> toGame = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("com.ixderia.android.unitylibrary.pushReceiver".equals(i.getAction())) toGame.add(i);
        assertEquals(1, toGame.size());
        // The forwarded byteData is the header and body joined back into one frame, and neither
        // response posts any EventBus event.
        assertArrayEquals(FormatTransfer.byteMergerAll(forGame, body), toGame.get(0).getByteArrayExtra("byteData"));
        assertTrue(events.isEmpty());
    }
}

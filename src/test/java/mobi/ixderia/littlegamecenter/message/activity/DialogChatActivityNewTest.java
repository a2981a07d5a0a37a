/*
 * Tests the end-of-game result dialogs, DialogChatActivityNew and DialogChatActivity. They are
 * checked for showing a battle result, inviting the rival to another round, following, and
 * reacting to the rival's ready and exit commands on the IM socket. Users log in through
 * Chats.login, and IM is connected through Chats.connectIm and closed after each test. paired()
 * matches the two users on the socket, with a SocketPeer playing the rival and IMService's sender
 * acting for the app. keptByIm() leaves a sticky FinishActivityEvent for a dialog that opens
 * later, and tests that leave dialogs registered on the default EventBus unregister or destroy
 * them so that later tests' events reach no stale dialog.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.chat.SocketSendGame;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.service.SocketPeer;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogChatActivityNewTest {
    /**
     * Once per class, before any test logs in.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Before each test, so every test gets freshly granted permissions, bound services and a
     * cleared sticky-event store.
     */
    @Before
    public void device() throws Exception {
        Steps.device();
    }

    /**
     * Closes the IM connection after every test, so the next test starts with no open socket.
     */
    @After
    public void leaveSocket() {
        Chats.closeIm();
    }

    /** The game-end dialog as ChatListNewActivity opens it, with a battle result of this user against the given one. */
    private static DialogChatActivityNew open(String me, String other) {
        // Result JSON used by open(): "Me" has win_cnt 3 and is_follow "0", the rival has win_cnt
        // 1, and the test expects both counts and the follow button to be shown.
        String result = "{\"game_id\":\"102\",\"game_name\":\"五子棋\",\"game_type\":\"2\",\"exit_status\":\"0\",\"is_log_score\":\"0\",\"list\":["
                + "{\"uid\":\"" + me + "\",\"nickname\":\"Me\",\"pk_result_type\":\"1\",\"info\":[{\"win_cnt\":\"3\",\"is_follow\":\"0\"}],\"AD\":{\"show\":0},\"title\":\"新手\"},"
                + "{\"uid\":\"" + other + "\",\"nickname\":\"Rival\",\"pk_result_type\":\"2\",\"info\":[{\"win_cnt\":\"1\"}]}]}";
        // The pk id "77" is the one later expected in the game data that UnityActivity receives.
        Intent intent = new Intent().putExtra(DialogChatActivityNew.DIALOG_PK_ID, "77").putExtra(DialogChatActivityNew.DIALOG_IS_SCORE, "0")
                .putExtra(DialogChatActivityNew.DIALOG_GAME_INFO, result).putExtra(DialogChatActivityNew.DIALOG_LEAVE_FLOG, false);
        return Robolectric.buildActivity(DialogChatActivityNew.class, intent).setup().get();
    }

    private static String text(DialogChatActivityNew dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheResultAndAskingForAnotherRoundWaitsForTheRival() throws Exception {
        // Both users are logged in, the rival first, and each uid is kept to build the result.
        String rival = Chats.login("13900140021");
        String me = Chats.login("13900140022");
        Chats.connectIm(DialogChatActivityNew.class);
        DialogChatActivityNew dialog = open(me, rival);
        assertEquals("Me", text(dialog, R.id.tv_name_left));
        assertEquals("Rival", text(dialog, R.id.tv_name_right));
        assertEquals("3", text(dialog, R.id.tv_win_left));
        assertEquals("1", text(dialog, R.id.tv_win_right));

        // An invite turns the button into a waiting label and disables it until the rival answers.
        Steps.click(dialog.findViewById(R.id.tv_invite));
        assertEquals("等待对方接受…", text(dialog, R.id.tv_invite));
        assertFalse(dialog.findViewById(R.id.tv_invite).isEnabled());

        Steps.click(dialog.findViewById(R.id.btn_follow));
        // The follow request goes to the server, and the button hides only when the answer
        // arrives, so the test waits for it.
        Steps.await(() -> dialog.findViewById(R.id.btn_follow).getVisibility() == View.GONE);
    }

    @Test
    public void bothReadyBeforeThePrivateHutsDialogOpensStartsTheGame() throws Exception {
        String rival = Chats.login("13900140027");
        String me = Chats.login("13900140028");
        keptByIm(400); // the socket's both-ready notice
        String result = "{\"game_id\":\"102\",\"game_name\":\"五子棋\",\"game_type\":\"2\",\"exit_status\":\"0\",\"is_log_score\":\"0\",\"list\":["
                + "{\"uid\":\"" + me + "\",\"nickname\":\"Me\",\"pk_result_type\":\"1\",\"history_hightest_score\":\"0\",\"info\":[{\"win_cnt\":\"3\",\"is_follow\":\"0\"}],\"AD\":{\"show\":0}},"
                + "{\"uid\":\"" + rival + "\",\"nickname\":\"Rival\",\"pk_result_type\":\"2\",\"info\":[{\"win_cnt\":\"1\"}]}]}";
        // The older DialogChatActivity, opened with pk id "78" and a launch source naming the
        // private-hut screen.
        ActivityController<DialogChatActivity> controller = Robolectric.buildActivity(DialogChatActivity.class, new Intent()
                .putExtra(DialogChatActivity.DIALOG_PK_ID, "78").putExtra(DialogChatActivity.DIALOG_IS_SCORE, "0")
                .putExtra(DialogChatActivity.DIALOG_GAME_INFO, result).putExtra(DialogChatActivity.DIALOG_LEAVE_FLOG, false)
                .putExtra("key_launch_source", "PrivateHutActivity"));
        try {
            DialogChatActivity dialog = controller.setup().get();
            boolean started = false;
            // Drains every recorded start, because other activities may be started before the
            // game; |= keeps a match once it is found.
            for (Intent i; (i = shadowOf(dialog).getNextStartedActivity()) != null; )
                started |= i.getComponent().getClassName().equals(UnityActivity.class.getName()) && i.getStringExtra("GAME_DATA").contains("\"pkId\":\"78\"");
            assertTrue(started);
            // Starting the game also finishes the dialog.
            assertTrue(dialog.isFinishing());
        } finally {
            controller.destroy(); // leaves the event bus, so later tests' game notices reach no old dialog
        }
    }

    @Test
    public void aRivalWhoLeftBeforeTheDialogOpenedIsShownAsGone() throws Exception {
        String rival = Chats.login("13900140029");
        String me = Chats.login("13900140030");
        keptByIm(200); // the socket's opponent-left notice
        DialogChatActivityNew dialog = open(me, rival);
        try {
            // A rival who has already left turns the invite button into the go-home label at once.
            assertEquals("回到首页", text(dialog, R.id.tv_invite));
        } finally {
            EventBus.getDefault().unregister(dialog); // so later tests' game notices reach no old dialog
        }
    }

    /**
     * The game notice IMService keeps for the next screen, stored from another thread as IMService does, so that
     * dialogs earlier tests left on the event bus do not take it first.
     */
    private static void keptByIm(int finishType) throws InterruptedException {
        // The sticky post is made on its own thread, which join() waits on, so the event is stored
        // before the dialog is built.
        Thread im = new Thread(() -> EventBus.getDefault().postSticky(new FinishActivityEvent(finishType)));
        im.start();
        im.join();
    }

    /** The two users matched for a game on the socket stand-in: the rival asks first, then the app asks as GameDoubleMachingActivity does. */
    private static SocketPeer paired(String rival, String me, int game) throws Exception {
        // The rival's uid must parse as an int, because SocketPeer takes an int.
        SocketPeer peer = new SocketPeer(Integer.parseInt(rival));
        // The rival asks for a match on this game type and waits for the server's reply to that
        // request.
        peer.send(PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ, peer.uid, Platform.MsgPlfPkMatchReq.newBuilder().setUid(peer.uid).setType(game).build());
        peer.next(PLATFORM_CMD.CMD_PLF_PK_MATCH_REP);
        SocketSendGame ask = new SocketSendGame();
        // The source and destination are both the app's own uid, and the command is the match
        // request, narrowed to a short.
        ask.setSrcid(Long.parseLong(me));
        ask.setDesid(Long.parseLong(me));
        ask.setGameId(game);
        ask.setCommand((short) PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ_VALUE);
        IMService.sendManage().send(ask);
        // The match notice reaches the rival only after both sides have asked, so the pair is
        // matched when this returns.
        peer.next(PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF);
        return peer;
    }

    @Test
    public void theRivalsReadyShowsTheInviteAndAcceptingStartsTheGameAgain() throws Exception {
        String rival = Chats.login("13900140023");
        String me = Chats.login("13900140024");
        Chats.connectIm(DialogChatActivityNew.class);
        // try-with-resources closes the peer's socket even when an assertion fails.
        try (SocketPeer peer = paired(rival, me, 9201)) {
            DialogChatActivityNew dialog = open(me, rival);
            peer.send(PLATFORM_CMD.CMD_PLF_PK_READY_REQ, peer.uid, Platform.MsgPlfPkReadyReq.newBuilder().setUid(peer.uid).build());
            Steps.await(() -> "对方邀请你再来一局".equals(text(dialog, R.id.tv_invite)));
            // The ready notice the rival receives for its own ready is consumed, so the next read
            // is the one caused by the app.
            peer.next(PLATFORM_CMD.CMD_PLF_PK_READY_NTF);

            Steps.click(dialog.findViewById(R.id.tv_invite));
            assertEquals("进入游戏中", text(dialog, R.id.tv_invite));
            // After the app accepts, the next ready notice reports all set to 1.
            assertEquals(1, Platform.MsgPlfPkReadyNtf.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_PK_READY_NTF)).getAll());
            Intent[] game = new Intent[1];
            Steps.await(() -> {
                // The game[0] == null check stops the loop from consuming further intents once the
                // game's intent has been found.
                for (Intent i; game[0] == null && (i = shadowOf(dialog).getNextStartedActivity()) != null; )
                    if (i.getComponent().getClassName().equals(UnityActivity.class.getName())) game[0] = i;
                return game[0] != null;
            });
            // The new game carries the pk id "77" from the result that open() passed in.
            assertTrue(game[0].getStringExtra("GAME_DATA").contains("\"pkId\":\"77\""));
            assertTrue(dialog.isFinishing());
        }
    }

    @Test
    public void theRivalLeavingTurnsAnotherRoundIntoGoingHome() throws Exception {
        String rival = Chats.login("13900140025");
        String me = Chats.login("13900140026");
        Chats.connectIm(DialogChatActivityNew.class);
        try (SocketPeer peer = paired(rival, me, 9202)) {
            DialogChatActivityNew dialog = open(me, rival);
            // The rival sends an exit, as when the rival leaves the room.
            peer.send(PLATFORM_CMD.CMD_PLF_PK_EXIT_REQ, peer.uid, Platform.MsgPlfPkExitReq.newBuilder().setUid(peer.uid).build());
            Steps.await(() -> "回到首页".equals(text(dialog, R.id.tv_invite)));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_leave).getVisibility());
            assertEquals("对方已离开", text(dialog, R.id.tv_leave));
            // The go-home button stays enabled, unlike the disabled waiting label that an invite
            // leaves.
            assertTrue(dialog.findViewById(R.id.tv_invite).isEnabled());
        }
    }
}

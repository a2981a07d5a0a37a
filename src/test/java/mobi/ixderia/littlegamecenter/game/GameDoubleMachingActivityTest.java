/*
 * Robolectric checks of the two-player match screen: pairing with a rival who waits on a raw
 * socket, and leaving the queue when the wait is closed. matching() sets up the device, logs in
 * for chat and connects IM for the screen's class before it opens the screen through Rooms, so the
 * screen starts with a live connection. The rival is a socket from Games.player() that asks for
 * the same game id, and Games.await() reads it until the server's match notice arrives. @After
 * closes every screen that Rooms opened.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.net.SocketTimeoutException;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;

@RunWith(RobolectricTestRunner.class)
public class GameDoubleMachingActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @After
    public void close() {
        Rooms.closeAll(); // a finished screen's timer would otherwise run on into later tests
    }

    /** The match screen as the game list opens it for a two-player game. */
    private static GameDoubleMachingActivity matching(String phone, String game) throws Exception {
        // Device, chat login and IM connection must all be ready before the screen opens, because
        // the screen sends its match request over that connection.
        Steps.device();
        Chats.login(phone);
        Chats.connectIm(GameDoubleMachingActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDoubleMachingActivity.class)
                .putExtra("GAME_ID", game).putExtra("GAME_NAME", "五子棋").putExtra("GAME_TYPE", "2");
        return Rooms.open(GameDoubleMachingActivity.class, intent);
    }

    @Test
    public void twoPlayersAskingForTheSameGameArePairedAndTheGameOpensWithBoth() throws Exception {
        // The rival joins the queue for game 9102 before the screen exists, so the app's request
        // is the second one and gets paired with it.
        try (Socket rival = Games.player(77001)) {
            Games.askToPlay(rival, 77001, 9102);
            GameDoubleMachingActivity screen = matching("13800001011", "9102");

            JSONObject game = new JSONObject(Games.started(screen, UnityActivity.class).getStringExtra("GAME_DATA"));
            // Reading the rival's notice after the game starts shows that the server told both
            // sides, not just the app.
            Games.await(rival, PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF);
            assertEquals("9102", game.getString("gameId"));
            JSONArray players = game.getJSONArray("userDate");
            assertEquals(2, players.length());
            // The player who queued first fills the first userDate slot, and the app's own uid,
            // which GAME_DATA also carries at top level, fills the second.
            assertEquals(77001, players.getJSONObject(0).getInt("uid"));
            assertEquals(game.getString("uid"), String.valueOf(players.getJSONObject(1).getInt("uid")));
            assertTrue(screen.isFinishing());
        }
    }

    /** Hears the app's own answer to the server's confirmation of a cancelled match. */
    public static class Cancelled {
        /**
         * Volatile, so a write made on the posting thread is seen by the thread that reads the
         * flag.
         */
        volatile boolean seen;

        @Subscribe
        public void on(FinishActivityEvent event) {
            // The OR keeps seen true once an event with finish type 300 has arrived, whatever
            // events come after it.
            seen |= event.getFinishType() == 300;
        }
    }

    @Test
    public void closingTheWaitLeavesTheQueue() throws Exception {
        GameDoubleMachingActivity screen = matching("13800001012", "9103");
        // Waits for the timer label to get text, so the checks below run while the screen is in
        // its waiting state.
        Steps.await(() -> ((android.widget.TextView) screen.findViewById(R.id.tv_machingtime)).getText().length() > 0);
        // no rival and no success badge before a match, only the wait's own title
        for (int id : new int[]{R.id.rl_right_head, R.id.tv_maching_name, R.id.tv_maching_location, R.id.iv_maching_sex, R.id.img_match_success})
            assertFalse(screen.findViewById(id).isShown());
        assertTrue(Steps.showsText(screen.findViewById(R.id.tv_match_success), "匹配中"));
        assertFalse(((android.widget.TextView) screen.findViewById(R.id.tv_loging_location)).getText().toString().contains("null")); // a new user has no sign yet
        screen.findViewById(R.id.iv_close).performClick();
        assertTrue(screen.isFinishing());

        // The pause lets the cancel reach the server before a rival asks for the same game 9103.
        Thread.sleep(1000);
        try (Socket rival = Games.player(77002)) {
            Games.askToPlay(rival, 77002, 9103);
            // With a 1.5 s read timeout, no pairing shows up as a SocketTimeoutException and not
            // as a hang.
            rival.setSoTimeout(1500);
            try {
                Games.await(rival, PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF);
                // Getting a match notice inside that window means the closed screen was still in
                // the queue.
                throw new AssertionError("paired with a player who had left");
            } catch (SocketTimeoutException expected) {
            }
        }
    }
}

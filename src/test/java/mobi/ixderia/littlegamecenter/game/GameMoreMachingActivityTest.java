/*
 * Tests the group-matching screen for game 104 against the test servers. A rival socket asks to
 * play game 104, the screen opens and is matched with it, and after a short countdown the screen
 * launches the Cocos screen with the game data as an extra. The tests check that data, that the
 * screen still starts the game when it must fetch the profile, and that closing the screen after a
 * match starts no game.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.Socket;
import java.time.Duration;

import io.realm.Realm;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;

@RunWith(RobolectricTestRunner.class)
public class GameMoreMachingActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @After
    public void close() {
        Rooms.closeAll(); // a finished screen's timer would otherwise run on into later tests
    }

    @Test
    public void aMatchedGroupStartsTheGameWithEveryPlayer() throws Exception {
        Steps.device();
        Chats.login("13800001061");
        Games.cacheGames();
        Chats.connectIm(GameMoreMachingActivity.class);
        // The returned game data is that of a two-player match: game 104, both players in
        // userDate, and stageRank -1.
        JSONObject game = gameStartedOnAMatchWith(77061);
        assertEquals("104", game.getString("gameId"));
        assertEquals(2, game.getJSONArray("userDate").length());
        assertEquals(-1, game.getInt("stageRank"));
    }

    @Test
    public void aMatchStartsTheGameWhenTheProfileCameFromTheServer() throws Exception {
        Steps.device();
        String uid = Chats.login("13800001062");
        Games.cacheGames();
        Chats.connectIm(GameMoreMachingActivity.class);
        Realm.getDefaultInstance().delete(UserInfo.class); // no profile kept on the device: the screen fetches it
        // The launch must still carry the logged-in uid after the profile had to come from the
        // server.
        assertEquals(uid, gameStartedOnAMatchWith(77062).getString("uid"));
    }

    @Test
    public void closingTheScreenAfterTheMatchStartsNoGame() throws Exception {
        Steps.device();
        Chats.login("13800001063");
        Games.cacheGames();
        Chats.connectIm(GameMoreMachingActivity.class);
        ActivityController<GameMoreMachingActivity> c = Robolectric.buildActivity(GameMoreMachingActivity.class, game104()).setup();
        try (Socket rival = Games.player(77063)) {
            // The rival asks first, so the screen is matched with it as soon as it joins.
            Games.askToPlay(rival, 77063, 104);
            Steps.await(() -> "匹配成功".equals(((TextView) c.get().findViewById(R.id.tv_match_success)).getText().toString()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // the rivals show; the game is 1 s away
            c.get().findViewById(R.id.iv_close).performClick();
            // The screen is torn down before its delayed start would fire.
            c.pause().stop().destroy();
            // Ten seconds covers far more than the delay before a game would start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Drains every recorded start, and none of them may be the Cocos screen.
            for (Intent i; (i = shadowOf(c.get()).getNextStartedActivity()) != null; )
                assertNotEquals(CocosAcvity.class.getName(), i.getComponent().getClassName());
        }
    }

    private static Intent game104() {
        // The extras the screen reads; GAME_IMAGE is left empty.
        return new Intent(RuntimeEnvironment.getApplication(), GameMoreMachingActivity.class).putExtra("GAME_ID", "104")
                .putExtra("GAME_NAME", "谁是卧底").putExtra("GAME_TYPE", "3").putExtra("GAME_ENGINE_TYPE", "cocos").putExtra("GAME_IMAGE", "");
    }

    /** The group match screen of game 104, matched with the given rival: the game data it starts the engine with. */
    private static JSONObject gameStartedOnAMatchWith(int rivalUid) throws Exception {
        try (Socket rival = Games.player(rivalUid)) {
            Games.askToPlay(rival, rivalUid, 104);
            GameMoreMachingActivity screen = Rooms.open(GameMoreMachingActivity.class, game104());
            // Waits until the rival has received the match notice, so the match exists before the
            // screen is checked.
            Games.await(rival, PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF);
            Steps.await(() -> "匹配成功".equals(((TextView) screen.findViewById(R.id.tv_match_success)).getText().toString()));
            // Four seconds covers the delay to the game: the rivals show around 2.5 s after the
            // match and the game follows about 1 s later, near 3.5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            return new JSONObject(Games.started(screen, CocosAcvity.class).getStringExtra("GAME_DATA"));
        }
    }
}

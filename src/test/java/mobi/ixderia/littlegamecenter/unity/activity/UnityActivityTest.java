/*
 * Robolectric tests of UnityActivity, the screen that hosts a Unity game and relays its socket
 * traffic through ProcessService. Each test launches the activity through startGame, which first
 * registers a created ProcessService's binder for the bind the activity makes and then passes the
 * game as a JSON GAME_DATA extra. Bytes travel both ways as broadcasts. Engine callbacks are
 * checked by reading what toEngine collects from the log tag "UnityPlayer". The servers that
 * login, saved data and profiles talk to are started once for the whole class.
 */
package mobi.ixderia.littlegamecenter.unity.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.ProcessService;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.unity.api.UnityApi;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {
    /**
     * Runs once before any test; every test that logs in, saves data or loads a profile reaches
     * these servers.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * The default game id "5" is also the id savedGameDataReadsBack saves and reads under, so the
     * two must stay equal.
     */
    private static UnityActivity startGame() {
        return startGame("5", "球球");
    }

    /**
     * The JSON is built by concatenation, so id and name must not contain quotes or backslashes,
     * or GAME_DATA stops being valid JSON.
     */
    private static UnityActivity startGame(String id, String name) {
        // The device binds the screen to the app's ProcessService; the host needs its binder handed over.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), ProcessService.class);
        // Ties the ProcessService component to the binder of a service built and created here, so
        // the activity's bindService call is answered with that binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(ProcessService.class, bind).create().get().onBind(bind));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityActivity.class)
                .putExtra("GAME_DATA", "{\"gameId\":\"" + id + "\",\"gameType\":\"1\",\"gameName\":\"" + name + "\",\"screen_orientation\":\"portrait\"}");
        // setup drives the activity through create, start and resume, so its receivers are
        // registered and its bind request is made before it is returned.
        UnityActivity game = Robolectric.buildActivity(UnityActivity.class, intent).setup().get();
        // Runs the work posted to the main looper, such as the service connection callback, before
        // the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void gameBindsTheProcessServiceAndPassesSocketMessagesBothWays() {
        Application app = RuntimeEnvironment.getApplication();
        UnityActivity game = startGame();
        // Exactly one bound connection shows that the screen bound ProcessService once during
        // startup.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        final List<byte[]> engine = new ArrayList<>();
        // Stands in for the engine's side: every buffer passed to OnReceiveNetMsg is kept in
        // arrival order, so engine.get(0) is the first message delivered.
        game.InitCallback(new SDKCallbackListener() {
            @Override
            public void OnReceiveNetMsg(NetByteData netByteData) {
                engine.add(netByteData.Buffer);
            }

            @Override
            public void OnReveiveEmoji(String type) {
            }

            @Override
            public void OnGameRestart() {
            }
        });

        byte[] message = {0x10, 0x01, 0, 0, 0, 30};
        // The push action and the byteData extra are what the screen's receiver reads. The bytes
        // are expected to reach the engine unchanged.
        app.sendBroadcast(new Intent("com.ixderia.android.unitylibrary.pushReceiver").putExtra("byteData", message));
        // The broadcast is only delivered when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(message, engine.get(0));

        // Bytes sent by the engine leave as a broadcast. Only the action of the most recent
        // broadcast is checked, not its payload.
        game.sendNetData(new byte[]{1, 2});
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.ixderia.android.unitylibrary", sent.get(sent.size() - 1).getAction());
    }

    /** What the screen handed the Unity engine (the engine stand-in logs each UnitySendMessage). */
    private static String toEngine() {
        // Joins every logged message with a newline, so a single contains() check can find a call
        // anywhere in the log.
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) b.append(item.msg).append('\n');
        return b.toString();
    }

    @Test
    public void savedGameDataReadsBack() throws Exception {
        // The game data calls below need a logged-in user, so login comes before the game starts.
        Steps.loginByPhone("13800001606");
        startGame();
        UnityApi.setGameJsonData("5", "{\"level\":3}");
        // Steps.await polls until the engine has been told the upload succeeded with the same JSON
        // that was saved.
        Steps.await(() -> toEngine().contains("GameStart.UploadSingleDataSuc({\"level\":3})"));

        // Reading back the same id must return the JSON saved above, in the done callback.
        UnityApi.getSingleGameData("5");
        Steps.await(() -> toEngine().contains("GameStart.GetSingleGameDataDone({\"level\":3})"));
    }

    @Test
    public void aFinishedRoundShowsAmongTheRecentGamesOfTheProfile() throws Exception {
        Steps.device();
        String me = Steps.loginByPhone("13800001609").getUid();
        UnityActivity game = startGame("101", "跳一跳");
        // setSingle(0) and then setSingle(1) make up the round the profile later lists;
        // Steps.settle after each lets its requests finish before the next call.
        game.setSingle(0);
        Steps.settle();
        game.setSingle(1);
        Steps.settle();

        // Opens the profile of the uid that played the round.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra(UserProfileActivity.USER_ID, me)).setup().get();
        RecyclerView recent = profile.findViewById(R.id.rv_recent);
        Steps.await(() -> {
            // A RecyclerView creates its rows only when measured and laid out, so each poll lays
            // it out at 1080 by 400 before looking for the game's name.
            recent.measure(0, 0);
            recent.layout(0, 0, 1080, 400);
            return Steps.showsText(recent, "跳一跳");
        });
    }

    @Test
    public void theGameHearsOnlyTheAppsOwnBroadcasts() {
        startGame();
        // Asserts that the ad-result action reaches only the app's own receivers.
        Steps.assertOnlyTheAppHeard("com.ixderia.android.ad.result");
    }

    @Test
    public void engineCloseLeavesTheScreen() {
        UnityActivity game = startGame();
        // The activity may finish from posted work, so the looper is idled before checking
        // isFinishing.
        game.CloseUnity(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}

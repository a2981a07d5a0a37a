/*
 * Tests the Cocos game screen under Robolectric, with the engine's native entry point replaced by
 * a shadow that records the bytes handed to it. startGame registers a ProcessService binder for
 * the screen to bind, launches the screen with a GAME_DATA extra, and drains the main looper. Each
 * test then checks one path: push broadcasts reaching the engine and socket commands going back
 * out as broadcasts, that the screen hears only the app's own broadcasts, and that an exit request
 * from the engine side finishes the screen.
 */
package mobi.ixderia.littlegamecenter.cocos.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import mobi.ixderia.littlegamecenter.ProcessService;
import mobi.ixderia.littlegamecenter.cocos.api.cocosNativeFun;
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CocosAcvityTest.Engine.class, instrumentedPackages = "mobi.ixderia.littlegamecenter.cocos.api")
public class CocosAcvityTest {
    // A sandbox of its own (the engine shadow), where starting the servers again would clash on their ports; it needs none.
    /** The game engine's native side: keeps what the screen hands it. */
    @Implements(cocosNativeFun.class)
    public static class Engine {
        /**
         * The last bytes given to the native setter, overwritten on each call; it is static so the
         * test can read it after the screen has forwarded a broadcast.
         */
        static byte[] received;

        @Implementation
        protected static void nativeSetResponseData(byte[] data) {
            received = data;
        }
    }

    private static CocosAcvity startGame() {
        // The device binds the screen to the app's ProcessService; the host needs its binder handed over.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), ProcessService.class);
        // Registers the binder of a freshly created ProcessService so that the screen's
        // bindService call has a service to connect to in the sandbox.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(ProcessService.class, bind).create().get().onBind(bind));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CocosAcvity.class)
                .putExtra("GAME_DATA", "{\"gameId\":\"3\",\"gameType\":\"1\",\"gameName\":\"跳一跳\",\"screen_orientation\":\"1\"}");
        CocosAcvity game = Robolectric.buildActivity(CocosAcvity.class, intent).setup().get();
        // Runs the work queued on the main thread during setup, such as the service connection,
        // before any test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void gameBindsTheProcessServiceAndPassesSocketMessagesBothWays() {
        Application app = RuntimeEnvironment.getApplication();
        startGame();
        // One bound connection shows that the screen bound the service during startup.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        byte[] message = {0x10, 0x01, 0, 0, 0, 30};
        // This is the action the screen listens on, and the bytes under byteData must reach the
        // engine shadow unchanged.
        app.sendBroadcast(new Intent("com.ixderia.android.unitylibrary.pushReceiver").putExtra("byteData", message));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(message, Engine.received);

        // The outbound direction: a command of 8198 must come back out as a broadcast whose cmd
        // extra holds the same number.
        CocosAcvity.sendSocket(8198, 12, 34, new byte[]{1, 2});
        // Takes the newest broadcast, because the push sent above is still in the recorded list.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.ixderia.android.cocoslibrary", sent.getAction());
        assertEquals(8198, sent.getIntExtra("cmd", 0));
    }

    @Test
    public void theGameHearsOnlyTheAppsOwnBroadcasts() {
        startGame();
        Steps.assertOnlyTheAppHeard("com.ixderia.android.ad.result");
    }

    @Test
    public void engineExitLeavesTheScreen() {
        CocosAcvity game = startGame();
        // With these arguments the screen finishes itself once its posted work runs, and idling
        // the looper lets that work run.
        CocosAcvity.sendDialogChatData("", "1");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(game.isFinishing());
    }
}

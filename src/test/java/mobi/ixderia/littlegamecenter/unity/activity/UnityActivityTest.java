package mobi.ixderia.littlegamecenter.unity.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.ProcessService;
import mobi.ixderia.littlegamecenter.TestServers;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    private static UnityActivity startGame() {
        // The device binds the screen to the app's ProcessService; the host needs its binder handed over.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), ProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(ProcessService.class, bind).create().get().onBind(bind));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityActivity.class)
                .putExtra("GAME_DATA", "{\"gameId\":\"5\",\"gameType\":\"1\",\"gameName\":\"球球\",\"screen_orientation\":\"portrait\"}");
        UnityActivity game = Robolectric.buildActivity(UnityActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void gameBindsTheProcessServiceAndPassesSocketMessagesBothWays() {
        Application app = RuntimeEnvironment.getApplication();
        UnityActivity game = startGame();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        final List<byte[]> engine = new ArrayList<>();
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
        app.sendBroadcast(new Intent("com.ixderia.android.unitylibrary.pushReceiver").putExtra("byteData", message));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(message, engine.get(0));

        game.sendNetData(new byte[]{1, 2});
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.ixderia.android.unitylibrary", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void engineCloseLeavesTheScreen() {
        UnityActivity game = startGame();
        game.CloseUnity(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}

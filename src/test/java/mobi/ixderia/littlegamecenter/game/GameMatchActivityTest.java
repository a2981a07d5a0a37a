/*
 * Robolectric check that a match in the match screen opens the voice room of the other matched
 * player. A SocketPeer with uid 77241 sends the match request for type 2411 first and reads back
 * the room id from the server's notice. The screen is then opened for game 2411 and must start
 * VoiceRoomActivity with that room id, and finish. IM is connected for the screen's class before
 * it opens and closed in finally.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.SocketPeer;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;

@RunWith(RobolectricTestRunner.class)
public class GameMatchActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @After
    public void close() {
        Rooms.closeAll(); // a finished screen's timer would otherwise run on into later tests
    }

    @Test
    public void aMatchOpensTheVoiceRoomOfTheOtherPlayerOfTheGame() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001241");
        Chats.connectIm(GameMatchActivity.class);
        try (SocketPeer rival = new SocketPeer(77241)) {
            // The rival's request type equals the GAME_ID given to the screen, so both land in the
            // same queue.
            rival.send(PLATFORM_CMD.CMD_PLF_AC_MATCH_REQ, 0, Platform.MsgPlfAcMatchReq.newBuilder().setUid(77241).setType(2411).build());
            // The notice the rival gets carries the room id that the app is expected to join.
            int room = Platform.MsgPlfAcMatchNtf.parseFrom(rival.next(PLATFORM_CMD.CMD_PLF_AC_MATCH_NTF)).getId();
            // The pause keeps the screen's request apart in time from the rival's.
            Steps.pauseBetweenTaps();
            GameMatchActivity screen = Rooms.open(GameMatchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    GameMatchActivity.class).putExtra(GameMatchActivity.GAME_ID, "2411"));
            assertEquals(String.valueOf(room), Games.started(screen, VoiceRoomActivity.class).getStringExtra("key_room_id"));
            assertTrue(screen.isFinishing());
        } finally {
            // Closing IM in finally keeps a live connection from outlasting a failed check.
            Chats.closeIm();
        }
    }
}

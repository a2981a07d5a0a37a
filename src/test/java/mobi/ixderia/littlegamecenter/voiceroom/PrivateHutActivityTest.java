/*
 * Opens the private hut screen for a matched pair and checks its back prompt and its joining of
 * the voice channel. A second raw client matching onto a taken seat of a double room must send the
 * user into the hut with that seat's game. openHut binds the download service and passes both
 * players, game id 102, the room id and the match id as extras.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.Arrays;

import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.game.Games;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Common.PkPlayerInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.SocketPeer;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

@RunWith(RobolectricTestRunner.class)
public class PrivateHutActivityTest {
    @After
    public void closeScreens() {
        Rooms.closeAll();
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** The hut a match of the double room opens for me and a partner, with its downloader's service bound as on a device. */
    private static PrivateHutActivity openHut(String me, int partner, String roomId, String matchId) throws Exception {
        Rooms.device(PrivateHutActivity.class);
        // The hut binds the downloader's separate-process service, and registering that service's
        // binder lets the bind connect under Robolectric.
        Intent download = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, download).create().get().onBind(download));
        // userList is a serializable list of two PkPlayerInfo with me first. My uid is parsed from
        // the login string, so me must be numeric.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateHutActivity.class)
                .putExtra("userList", (Serializable) Arrays.asList(PkPlayerInfo.newBuilder().setUid(Integer.parseInt(me)).setName("me").build(),
                        PkPlayerInfo.newBuilder().setUid(partner).setName("partner").build()))
                .putExtra("gameId", "102").putExtra("roomId", roomId).putExtra("matchId", matchId);
        return Rooms.open(PrivateHutActivity.class, intent);
    }

    @Test
    public void eachChoiceWaitsForItsEventAndBackAsksBeforeLeaving() throws Exception {
        String me = Rooms.login("rooms-hut-back");
        Games.cacheGames();
        PrivateHutActivity hut = openHut(me, 990003, "7007", "8002");
        // None of these choice buttons may show before its matching event arrives.
        for (String choice : new String[]{"离开", "退出", "拒绝", "接受", "换个游戏"})
            assertFalse(choice, Steps.showsText(hut.getWindow().getDecorView(), choice));

        hut.onBackPressed();
        // Back opens a confirmation dialog instead of leaving, and the screen stays unfinished
        // while the dialog is open.
        assertTrue(Steps.showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中途落跑将会被惩罚，是否要退出？"));
        assertFalse(hut.isFinishing());
    }

    @Test
    public void matchedPairMovesIntoTheHutAndJoinsItsVoiceChannel() throws Exception {
        String me = Rooms.login("rooms-hut");
        Games.cacheGames(); // the game list the home screen stores, whose scene-8 games fill the hut's carousel
        PrivateHutActivity hut = openHut(me, 990002, "7006", "8001");
        // joinChannelSuccess is the screen's own flag, polled until the voice channel join reports
        // success.
        Rooms.until(() -> hut.joinChannelSuccess);
    }

    @Test
    public void aDateOnASeatOpensTheHutWithTheSeatsGame() throws Exception {
        String me = Rooms.login("rooms-hut-date");
        Games.cacheGames(); // the games the room's chat names
        // uid 990191 is the partner, and try-with-resources closes its socket when the test ends.
        try (SocketPeer other = new SocketPeer(990191)) {
            // The peer enters room 7192 and waits for its enter reply, so it is already in the
            // room before this device opens it.
            other.send(Common.PLATFORM_CMD.CMD_PLF_DC_ENTER_REQ, 7192, Platform.MsgPlfDcEnterReq.newBuilder().setId(7192).build());
            other.next(Common.PLATFORM_CMD.CMD_PLF_DC_ENTER_REP);
            Rooms.device(VoiceDoubleRoomActivity.class);
            Rooms.connectSocket();
            VoiceDoubleRoomActivity room = Rooms.open(VoiceDoubleRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoiceDoubleRoomActivity.class)
                    .putExtra("key_room_id", "7192").putExtra("key_room_name", "双人厅"));
            Rooms.until(() -> room.joinChannelSuccess);
            // the first seat, taken for 五子棋 as the room's choose-game dialog takes it
            VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ_VALUE, 0, 102, "7192", 0);
            Rooms.until(() -> room.isOnMic(me));
            // This is sent only after isOnMic confirms the seat is mine, and the match request
            // names seat 0, the seat taken above.
            other.send(Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_REQ, 7192, Platform.MsgPlfDcMatchReq.newBuilder().setUid(other.uid).setMikePos(0).build());

            // Games.started returns the intent the room used to start the hut, and its gameId must
            // be the seat's game 102.
            Intent hut = Games.started(room, PrivateHutActivity.class);
            assertEquals("102", hut.getStringExtra("gameId"));
            // The last chat line in the room announces the match and names the game.
            assertTrue(room.messageBeanList.get(room.messageBeanList.size() - 1).getMessage().endsWith("匹配成功，一起玩五子棋"));
        }
    }
}

package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.Socket;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.game.GameFragment;
import mobi.ixderia.littlegamecenter.game.GameFragmentItemByTogether;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.SocketPeer;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomActivityTest {
    @After
    public void closeScreens() {
        Rooms.closeAll();
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    public static VoiceRoomActivity enter(String device, String roomId) throws Exception {
        Rooms.login(device);
        return open(roomId);
    }

    private static VoiceRoomActivity open(String roomId) throws Exception {
        Rooms.device(VoiceRoomActivity.class);
        Rooms.connectSocket();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceRoomActivity.class).putExtra("key_room_id", roomId);
        VoiceRoomActivity room = Rooms.open(VoiceRoomActivity.class, intent);
        Rooms.until(() -> room.findViewById(R.id.rela_scroll).getVisibility() == View.VISIBLE);
        Rooms.until(() -> room.joinChannelSuccess);
        return room;
    }

    @Test
    public void enteringARoomShowsItFromTheSocketAndJoinsTheVoiceChannel() throws Exception {
        VoiceRoomActivity room = enter("rooms-enter", "7001");
        assertEquals("7001", room.mRoomId);
        assertTrue(room.isHost());
    }

    @Test
    public void aRoomOfATogetherCategoryIsNamedAsTheHomeTabListsIt() throws Exception {
        Steps.device();
        Rooms.login("rooms-together");
        HomeActivity home = Rooms.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Rooms.until(() -> {
            for (Fragment f : home.gameFragment.getChildFragmentManager().getFragments())
                if (f instanceof GameFragmentItemByTogether && ((GameFragment) f).doubleBattleList.size() == 2) return true;
            return false;
        });
        try (SocketPeer other = new SocketPeer(990021)) {
            other.send(Common.PLATFORM_CMD.CMD_PLF_AC_MATCH_REQ, 0, Platform.MsgPlfAcMatchReq.newBuilder().setUid(990021).setType(2).build());
            int roomId = Platform.MsgPlfAcMatchNtf.parseFrom(other.next(Common.PLATFORM_CMD.CMD_PLF_AC_MATCH_NTF)).getId();
            VoiceRoomActivity room = open(String.valueOf(roomId));
            assertEquals("交友", ((TextView) room.findViewById(R.id.tv_voice_room_type)).getText().toString());
        }
    }

    @Test
    public void chatLineTypedInTheRoomComesBackFromTheSocketIntoTheChat() throws Exception {
        VoiceRoomActivity room = enter("rooms-chat", "7008");
        ((EditText) room.findViewById(R.id.et)).setText(" 大家好 ");
        room.findViewById(R.id.iv_send).performClick();
        assertEquals("", ((EditText) room.findViewById(R.id.et)).getText().toString());
        Rooms.until(() -> "大家好".equals(room.messageBeanList.get(room.messageBeanList.size() - 1).getMessage()));
    }

    /** What the seated user's own card sends (PopularityPopouWindow). */
    private static void leaveMic() {
        VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ_VALUE, 1, 0, "7002", 0);
    }

    @Test
    public void audienceGoesUpTheMicOnTheSocketsSeatAndDownAgain() throws Exception {
        String me = Rooms.login("rooms-mic");
        try (Socket other = Rooms.otherPlayerIn("990001", "7002")) {
            VoiceRoomActivity room = open("7002");
            assertFalse(room.isHost());
            room.findViewById(R.id.iv_game_status).performClick();
            Rooms.until(() -> room.isOnMic(me));

            leaveMic();
            assertEquals("请求太频繁啦，稍后再试试", Rooms.toast());
            long asked = System.currentTimeMillis();
            Rooms.until(() -> System.currentTimeMillis() - asked > 3000);
            leaveMic();
            Rooms.until(() -> !room.isOnMic(me));
        }
    }

    @Test
    public void leavingFromTheSettingsMenuClosesTheRoomOnTheSocketsExitNotice() throws Exception {
        Rooms.login("rooms-leave");
        try (Socket other = Rooms.otherPlayerIn("990012", "7009")) {
            VoiceRoomActivity room = open("7009");
            room.findViewById(R.id.rl_voice_settings).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(R.id.exit_room).performClick();
            Rooms.until(room::isFinishing);
        }
    }
}

package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;

@RunWith(RobolectricTestRunner.class)
public class VoiceDoubleRoomActivityTest {
    @After
    public void closeScreens() {
        Rooms.closeAll();
    }

    @Test
    public void aVisitorAskingForTheGoddessSeatIsAskedToBindAnAccount() throws Exception {
        Rooms.login("rooms-goddess");
        Rooms.device(VoiceDoubleRoomActivity.class);
        Rooms.connectSocket();
        VoiceDoubleRoomActivity room = Rooms.open(VoiceDoubleRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoiceDoubleRoomActivity.class)
                .putExtra("key_room_id", "7193").putExtra("key_room_name", "双人厅"));
        Rooms.until(() -> room.joinChannelSuccess);
        room.findViewById(R.id.iv_godness_req).performClick();
        Rooms.until(() -> room.getFragmentManager().findFragmentByTag("") instanceof mobi.ixderia.littlegamecenter.dialog.LoginBindDialog);
        assertEquals("游客模式无法上位女神\n请绑定账户之后重试", ((android.widget.TextView) room.getFragmentManager().findFragmentByTag("").getView()
                .findViewById(R.id.tv_msg)).getText().toString());
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void enteringADoubleRoomShowsItFromTheSocketAndJoinsTheVoiceChannel() throws Exception {
        Rooms.login("rooms-double");
        Rooms.device(VoiceDoubleRoomActivity.class);
        Rooms.connectSocket();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceDoubleRoomActivity.class)
                .putExtra("key_room_id", "7005").putExtra("key_room_name", "双人厅");
        VoiceDoubleRoomActivity room = Rooms.open(VoiceDoubleRoomActivity.class, intent);
        Rooms.until(() -> room.joinChannelSuccess);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_double_room_container).getVisibility());
    }
}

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

package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.eventbus.CreateVoiceRoomEvent;
import mobi.ixderia.littlegamecenter.me.activity.WalletAddMoneyActivity;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomDetailActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @After
    public void closeScreens() {
        Rooms.closeAll();
    }

    private static VoiceRoomDetailActivity open(String device) throws Exception {
        Rooms.login(device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceRoomDetailActivity.class)
                .putExtra(VoiceRoomDetailActivity.ROOM_ID, "270").putExtra(VoiceRoomDetailActivity.ROOM_NAME, "聊天房");
        VoiceRoomDetailActivity detail = Rooms.open(VoiceRoomDetailActivity.class, intent);
        // The empty view shows from the start; the list is hidden once the server's empty answer is in.
        Rooms.until(() -> detail.findViewById(R.id.rv_room).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void categoryWithoutRoomsShowsTheEmptyView() throws Exception {
        VoiceRoomDetailActivity detail = open("rooms-detail");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void creatingARoomWhileTheSocketIsNotLoggedInFails() throws Exception {
        VoiceRoomDetailActivity detail = open("rooms-create-offline");
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        detail.findViewById(R.id.iv_create).performClick();
        Rooms.until(() -> "创建失败，请重试".equals(Rooms.toast()));
    }

    @Test
    public void createReplyFromTheSocketOpensTheNewRoomAsItsHostOrTheWalletWhenCoinsAreShort() throws Exception {
        VoiceRoomDetailActivity detail = open("rooms-create-reply");
        // The socket stand-in keeps no coins, so the refusal is the server's reply as the app would get it.
        CreateVoiceRoomEvent refused = new CreateVoiceRoomEvent();
        refused.setRspStatus(468);
        refused.setMsg("");
        EventBus.getDefault().post(refused);
        assertEquals(WalletAddMoneyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Rooms.device(VoiceRoomActivity.class);
        Rooms.connectSocket();
        detail.findViewById(R.id.iv_create).performClick();
        Rooms.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(VoiceRoomActivity.class.getName(), intent.getComponent().getClassName());

        VoiceRoomActivity room = Rooms.open(VoiceRoomActivity.class, intent);
        Rooms.until(() -> room.findViewById(R.id.rela_scroll).getVisibility() == View.VISIBLE);
        assertTrue(room.isHost());
        assertEquals("270", room.mRoomType);
    }
}

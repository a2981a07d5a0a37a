/*
 * Drives VoiceRoomDetailActivity, the room list for one category, under Robolectric against test
 * servers started once per class. Each test logs in a device code, then opens the screen with a
 * category id through category(). After each test, every screen opened through Rooms is closed so
 * the next test starts clean. Room creation is checked two ways: a reply event posted straight
 * onto EventBus, and a create click once the socket is connected. In the second case the started
 * intent is opened as a VoiceRoomActivity and inspected. The listing test relies on another
 * player's socket creating the room first.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.eventbus.CreateVoiceRoomEvent;
import mobi.ixderia.littlegamecenter.login.Steps;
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

    /**
     * Puts the category id in ROOM_ID and a fixed room name in the intent, then opens the screen
     * without logging in or waiting. Callers must log in first and wait for the list themselves.
     */
    private static VoiceRoomDetailActivity category(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceRoomDetailActivity.class)
                .putExtra(VoiceRoomDetailActivity.ROOM_ID, type).putExtra(VoiceRoomDetailActivity.ROOM_NAME, "聊天房");
        return Rooms.open(VoiceRoomDetailActivity.class, intent);
    }

    /**
     * Logs in before the screen is created, so the first refresh is made as this device. Returning
     * only after the refresh ends means assertions see the server's answer, not the loading state.
     */
    private static VoiceRoomDetailActivity open(String device, String type) throws Exception {
        Rooms.login(device);
        VoiceRoomDetailActivity detail = category(type);
        // The first page is asked for through the refresh, which ends once the server's answer is in.
        Rooms.until(() -> !detail.swipeRefreshLayout.isRefreshing());
        return detail;
    }

    @Test
    public void categoryWithoutRoomsShowsTheEmptyView() throws Exception {
        VoiceRoomDetailActivity detail = open("rooms-detail", "2"); // no test opens a room of this category
        // The empty-list text is looked for from the window's decor view down, not only inside the
        // list.
        assertTrue(Steps.showsText(detail.getWindow().getDecorView(), "暂无房间"));
    }

    @Test
    public void creatingARoomWhileTheSocketIsNotLoggedInFails() throws Exception {
        VoiceRoomDetailActivity detail = open("rooms-create-offline", "270");
        // Flipped only after the list has loaded, so just the create click sees the socket as
        // logged out. The expected toast is the screen's failure message.
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        detail.findViewById(R.id.iv_create).performClick();
        Rooms.until(() -> "创建失败，请重试".equals(Rooms.toast()));
    }

    @Test
    public void createReplyFromTheSocketOpensTheNewRoomAsItsHostOrTheWalletWhenCoinsAreShort() throws Exception {
        VoiceRoomDetailActivity detail = open("rooms-create-reply", "270");
        // The socket stand-in keeps no coins, so the refusal is the server's reply as the app would get it.
        CreateVoiceRoomEvent refused = new CreateVoiceRoomEvent();
        // 468 is the status the screen answers by starting the wallet top-up screen, as the
        // assertion below checks.
        refused.setRspStatus(468);
        refused.setMsg("");
        EventBus.getDefault().post(refused);
        // getNextStartedActivity also removes the intent from the queue, so the later wait on
        // peekNextStartedActivity only sees what the create click starts.
        assertEquals(WalletAddMoneyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Rooms.device(VoiceRoomActivity.class);
        // The real create path, unlike the posted event above, needs the socket connected before
        // the click.
        Rooms.connectSocket();
        detail.findViewById(R.id.iv_create).performClick();
        // peek leaves the intent queued so the next line can take it.
        Rooms.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(VoiceRoomActivity.class.getName(), intent.getComponent().getClassName());

        VoiceRoomActivity room = Rooms.open(VoiceRoomActivity.class, intent);
        // rela_scroll turning visible is taken as the sign that entering is done; isHost and
        // mRoomType are read only after it.
        Rooms.until(() -> room.findViewById(R.id.rela_scroll).getVisibility() == View.VISIBLE);
        assertTrue(room.isHost());
        // The created room keeps the category it was created from, 270 here.
        assertEquals("270", room.mRoomType);
    }

    /** The list's row showing the room name, once laid out on a phone-sized screen, or null. */
    private static View row(RecyclerView list, String name) {
        // A RecyclerView creates no child rows until it is measured and laid out, and nothing here
        // does that by itself, so a 1080x1920 pass is forced first. Rows that would fall below
        // that height are not created and so are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aRoomCreatedOnTheSocketIsListedAndEnteredFromTheList() throws Exception {
        // One-element arrays let otherPlayerCreates and the lambdas hand values back out, since
        // locals captured by lambdas must be effectively final.
        int[] id = new int[1];
        try (Socket host = Rooms.otherPlayerCreates("990031", 270, "列表里的房间", id)) {
            Rooms.login("rooms-listed");
            Rooms.device(VoiceRoomActivity.class);
            Rooms.connectSocket();
            VoiceRoomDetailActivity detail = category("270");
            View[] row = new View[1];
            // Each attempt lays the list out again, so the row is found once the server's listing
            // holds the room; it is kept in row[0] for the click.
            Rooms.until(() -> (row[0] = row(detail.findViewById(R.id.rv_room), "列表里的房间")) != null);
            row[0].performClick();
            Rooms.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
            VoiceRoomActivity room = Rooms.open(VoiceRoomActivity.class, shadowOf(detail).getNextStartedActivity());
            Rooms.until(() -> room.findViewById(R.id.rela_scroll).getVisibility() == View.VISIBLE);
            // Entered from the list, this user is not the host, and the room id is the one the
            // other player's create filled in.
            assertEquals(String.valueOf(id[0]), room.mRoomId);
            assertFalse(room.isHost());
        }
    }
}

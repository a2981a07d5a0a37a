/*
 * Robolectric tests of VoiceDoubleRoomActivity, the two-seat voice room. Each test logs a device
 * in through Rooms, opens a room with open, which prepares the device, connects the socket and
 * waits for joinChannelSuccess, and then drives the screen with clicks. SocketPeer clients play
 * the other members on the same socket server, entering rooms and taking seats or the goddess
 * place before or after the app's user. coins writes a balance straight into the HTTP server's
 * user table for the ticket test. Servers start once for the class, and after each test the room's
 * pending answers are settled before every room is closed.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import localserver.HttpGameServer;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.dialog.TicketBottomPopouWindow;
import mobi.ixderia.littlegamecenter.game.Games;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.me.settings.SettingPhoneBindingActivity;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.SocketPeer;

@RunWith(RobolectricTestRunner.class)
public class VoiceDoubleRoomActivityTest {
    @After
    public void closeScreens() throws Exception {
        Steps.settle(); // the room's answers (its gift list) reach it before it closes
        // Closing every room after each test keeps later tests from finding earlier screens or
        // their socket state.
        Rooms.closeAll();
    }

    @Test
    public void aVisitorAskingForTheGoddessSeatIsAskedToBindAnAccount() throws Exception {
        Rooms.login("rooms-goddess");
        Rooms.device(VoiceDoubleRoomActivity.class);
        Rooms.connectSocket();
        VoiceDoubleRoomActivity room = Rooms.open(VoiceDoubleRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoiceDoubleRoomActivity.class)
                .putExtra("key_room_id", "7193").putExtra("key_room_name", "双人厅"));
        // Clicks are made only after the voice channel is joined, because the room's seat controls
        // depend on the room being set up.
        Rooms.until(() -> room.joinChannelSuccess);
        room.findViewById(R.id.iv_godness_req).performClick();
        // The dialog is added under the empty tag, so findFragmentByTag("") is how it is found;
        // polling waits for the transaction to run.
        Rooms.until(() -> room.getFragmentManager().findFragmentByTag("") instanceof mobi.ixderia.littlegamecenter.dialog.LoginBindDialog);
        assertEquals("游客模式无法上位女神\n请绑定账户之后重试", ((android.widget.TextView) room.getFragmentManager().findFragmentByTag("").getView()
                .findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void aVisitorWhoBindsAPhoneFromTheBindDialogCountsAsBoundInTheRoom() throws Exception {
        Rooms.login("rooms-goddess-phone");
        VoiceDoubleRoomActivity room = open("7197");
        room.findViewById(R.id.iv_godness_req).performClick();
        Rooms.until(() -> room.getFragmentManager().findFragmentByTag("") instanceof mobi.ixderia.littlegamecenter.dialog.LoginBindDialog);
        android.app.Fragment dialog = room.getFragmentManager().findFragmentByTag("");
        // Picking the phone option starts SettingPhoneBindingActivity for a result, and the shadow
        // records that request for the next line.
        Steps.click(dialog.getView().findViewById(R.id.tv_phone));
        ShadowActivity.IntentForResult asked = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(SettingPhoneBindingActivity.class.getName(), asked.intent.getComponent().getClassName());

        Activity phone = Steps.bindPhone("13900007197");
        Steps.await(phone::isFinishing);
        // Binding happens in a separate activity, so its result code is handed back to the room by
        // hand; the room then counts the visitor as bound.
        shadowOf(room).receiveResult(asked.intent, shadowOf(phone).getResultCode(), null);
        assertTrue(room.isBindAccount);
        Rooms.until(() -> !dialog.isAdded()); // the dialog closes on return
    }

    @Test
    public void aGoddessSeatedBeforeIsTheFirstToReceiveAGiftForWhoEntersLater() throws Exception {
        // A phone-logged-in account is used because visitors are refused the goddess seat, as the
        // first test shows; the uid is parsed because SocketPeer takes an int.
        int goddess = Integer.parseInt(Steps.loginByPhone("13800001233").getUid()); // a bound account may be the goddess
        // try-with-resources closes her socket when the test ends, so she leaves the room on the
        // server.
        try (SocketPeer her = new SocketPeer(goddess)) {
            her.send(Common.PLATFORM_CMD.CMD_PLF_DC_ENTER_REQ, 7233, Platform.MsgPlfDcEnterReq.newBuilder().setId(7233).build());
            // She asks for the goddess seat at mike 0 and waits for the reply, so she is seated
            // before the app's user enters.
            her.send(Common.PLATFORM_CMD.CMD_PLF_DC_GODDESS_REQ, 7233, Platform.MsgPlfDcGoddessReq.newBuilder().setUid(goddess).setMike(0).build());
            her.next(Common.PLATFORM_CMD.CMD_PLF_DC_GODDESS_REP);
            Rooms.login("rooms-goddess-later");
            VoiceDoubleRoomActivity room = open("7233");
            Steps.click(room.findViewById(R.id.iv_gift));
            // The gift dialog's receiver list must hold exactly one entry, the goddess who was
            // seated before.
            RecyclerView receivers = ShadowDialog.getLatestDialog().findViewById(R.id.user_list);
            assertEquals(1, receivers.getAdapter().getItemCount());
        }
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Shared by every test except the first: device setup, socket, activity and the wait for the
     * voice channel, in that order.
     */
    private static VoiceDoubleRoomActivity open(String roomId) throws Exception {
        Rooms.device(VoiceDoubleRoomActivity.class);
        Rooms.connectSocket();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceDoubleRoomActivity.class)
                .putExtra("key_room_id", roomId).putExtra("key_room_name", "双人厅");
        VoiceDoubleRoomActivity room = Rooms.open(VoiceDoubleRoomActivity.class, intent);
        Rooms.until(() -> room.joinChannelSuccess);
        return room;
    }

    /** Puts coins on the user's account as a paid recharge would (the stand-in's recharges stay unpaid). */
    @SuppressWarnings("unchecked")
    private static void coins(String uid, int coins) throws Exception {
        // users is a private static map of HttpGameServer keyed by uid, reached by reflection. The
        // uid must already be in it, or get returns null and the call throws.
        Field users = HttpGameServer.class.getDeclaredField("users");
        users.setAccessible(true);
        // addProperty replaces magic_coin, so the balance becomes exactly coins, not coins added
        // to the old value. The change is made while holding the HttpGameServer class lock.
        synchronized (HttpGameServer.class) {
            ((Map<String, JsonObject>) users.get(null)).get(uid).addProperty("magic_coin", coins);
        }
    }

    @Test
    public void enteringADoubleRoomShowsItFromTheSocketAndJoinsTheVoiceChannel() throws Exception {
        Rooms.login("rooms-double");
        VoiceDoubleRoomActivity room = open("7005");
        // The double room layout is shown once the room's state has come in from the socket.
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_double_room_container).getVisibility());
        android.widget.GridView seats = room.findViewById(R.id.gridView_game_type);
        // Seats are grid children that exist only after the adapter has filled the grid.
        Rooms.until(() -> seats.getChildCount() > 0);
        View seat = seats.getChildAt(0); // the seat's entry and emoji animations wait for their events
        assertTrue(seat.findViewById(R.id.iv_room_up_head).isShown());
        assertFalse(seat.findViewById(R.id.lottie_new_man).isShown());
        assertFalse(seat.findViewById(R.id.lottie).isShown());

        // A second member, uid 990105, enters room 7005 and takes mike position 0; waiting for the
        // mike reply makes sure the seat is taken before the room is checked.
        try (mobi.ixderia.littlegamecenter.service.SocketPeer other = new mobi.ixderia.littlegamecenter.service.SocketPeer(990105)) {
            other.send(mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD.CMD_PLF_DC_ENTER_REQ, 7005, mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfDcEnterReq.newBuilder().setId(7005).build());
            other.send(mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ, 7005, mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfDcMikeReq.newBuilder().setType(102).setMikePos(0).build());
            other.next(mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REP);
            Rooms.until(() -> room.isOnMic("990105"));
            // Thirty steps of 100 ms advance the main looper by three seconds, enough for the
            // seat's entry animations to run.
            for (int i = 0; i < 30; i++) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the seat's entry animations
            assertTrue(seats.getChildAt(0).findViewById(R.id.tv_person_name).isShown()); // which end on the newcomer's name
        }
    }

    @Test
    public void askingForASeatOffersTheRoomsGamesThenTheWaysToGoUpWithoutATicket() throws Exception {
        Steps.device();
        Rooms.login("rooms-seat-game");
        Games.cacheGames();
        VoiceDoubleRoomActivity room = open("7232");
        room.findViewById(R.id.rl_req_mai).performClick();
        // The seat request adds a support fragment; running pending transactions makes its view
        // available right away.
        room.getSupportFragmentManager().executePendingTransactions();
        View games = room.getSupportFragmentManager().findFragmentByTag("").getView();
        Rooms.until(() -> Steps.showsText(games, "五子棋")); // the one game of the double rooms' scene
        assertTrue(Steps.showsText(games, "选择游戏"));
        // tv_name2 is not shown, which fits the double room offering a single game.
        assertFalse(games.findViewById(R.id.tv_name2).isShown());
        games.findViewById(R.id.btn_submit).performClick();
        // Submitting without a ticket opens a popup, which is the latest one the application has
        // shown.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View ticket = prompt.getContentView();
        assertTrue(Steps.showsText(ticket.findViewById(R.id.rl_ad_container), "免费上麦"));
        View tapped = ticket.findViewById(R.id.tv_title); // a tap on the title goes to its nearest clickable holder: the card, not the closing root
        while (!tapped.isClickable()) tapped = (View) tapped.getParent();
        tapped.performClick();
        // The tap on the card must leave the prompt open.
        assertTrue(prompt.isShowing());
        Steps.settle();
        Rooms.closeAll(); // the room closes with the chooser's games still in their views' tags
        assertTrue(room.isDestroyed());
    }

    @Test
    public void aTicketBoughtInTheRoomCostsACoinAndOneMoreIsRefusedWithoutCoins() throws Exception {
        Steps.device();
        // login returns the uid, whose balance is set to a single coin.
        coins(Rooms.login("rooms-ticket"), 1);
        VoiceDoubleRoomActivity room = open("7006");
        TextView tickets = room.findViewById(R.id.ticket_num);
        // The room starts with no tickets.
        assertEquals("x0", tickets.getText().toString());
        room.findViewById(R.id.rl_ticket_num).performClick();
        // Pays for a ticket with coins from the ticket popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_car_pay).performClick();
        // Both the success toast and the x1 count are needed: the toast alone could come before
        // the count is refreshed.
        Rooms.until(() -> room.getString(R.string.ticket_get).equals(Rooms.toast()) && "x1".equals(tickets.getText().toString()));
        // One ticket costs the one coin, leaving zero.
        assertEquals(0, room.mMagicCoinCount);

        TicketBottomPopouWindow.updateTicket(room, 1, 1, null); // as the ticket window buys one on a coin notice
        // With zero coins the second purchase is refused with the insufficient-coins toast, and
        // the count stays at x1.
        Rooms.until(() -> "魔力币不足".equals(Rooms.toast()));
        assertEquals("x1", tickets.getText().toString());
    }
}

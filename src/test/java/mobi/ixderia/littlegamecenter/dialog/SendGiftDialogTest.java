/*
 * Drives the gift panel inside a real voice room against the test servers, which are started once
 * for the class. send opens the panel the way a player's card does (scene 2, the room id, the
 * recipient), waits until three gift cells exist, and taps one gift and then the send button. The
 * tests check that a free gift reaches the chosen player, that a priced gift is refused without
 * coins, that the panel keeps its EventBus registration while the coin offer covers it, and where
 * a sent gift shows afterwards. Rooms.closeAll after each test closes the screens that were left
 * open.
 */
package mobi.ixderia.littlegamecenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.WalletBillsActivity;
import mobi.ixderia.littlegamecenter.me.activity.WalletGiftRecordsActivity;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivityTest;

@RunWith(RobolectricTestRunner.class)
public class SendGiftDialogTest {
    @After
    public void closeScreens() {
        Rooms.closeAll();
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Depth-first walk that adds every view with a matching id, the root included, descending
     * through each ViewGroup's children in index order, so the results come out in layout order.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The texts of the views of the given id under root once laid out on a phone-sized screen. */
    private static List<String> texts(View root, int id) {
        // Measures and lays out exactly 1080 by 1920 so that list views create their rows; collect
        // finds nothing in an unlaid list.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<View> views = new ArrayList<>();
        collect(root, id, views);
        List<String> texts = new ArrayList<>();
        // Casts each match to TextView, so the id passed in must belong only to text views.
        for (View v : views) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** Opens the gift panel for a player as their card in the room does and taps the gift at the given place. */
    private static SendGiftDialog send(VoiceRoomActivity room, String to, int place) throws Exception {
        SendGiftDialog gift = new SendGiftDialog(room);
        gift.setScene(2);
        gift.setRoomId(Integer.parseInt(room.mRoomId));
        gift.setOtherUid(to).show();
        View root = gift.getWindow().getDecorView();
        List<View> gifts = new ArrayList<>();
        // The gift cells load asynchronously, so this polls until exactly three root_view cells
        // exist, clearing the list on each poll so that earlier matches do not pile up.
        Rooms.until(() -> {
            gifts.clear();
            collect(root, R.id.root_view, gifts);
            return gifts.size() == 3;
        });
        // place indexes the cells in layout order; the tests use 0 for the free gift (id 1) and 1
        // for a priced one.
        gifts.get(place).performClick();
        root.findViewById(R.id.send_gift).performClick();
        return gift;
    }

    @Test
    public void freeGiftIsSentToTheChosenPlayer() throws Exception {
        String to = Rooms.login("rooms-gift-to");
        VoiceRoomActivity room = VoiceRoomActivityTest.enter("rooms-gift-free", "7007");
        int[] sent = new int[1];
        SendGiftDialog gift = send(room, to, 0);
        // Setting the listener after the tap still works because the result arrives
        // asynchronously; a stored id of 0 means nothing has been sent yet, which is what the wait
        // below relies on.
        gift.setSendGiftListener((bean, count) -> sent[0] = bean.getId());
        Rooms.until(() -> sent[0] != 0);
        assertEquals(1, sent[0]);
        // The panel closes itself after a successful send.
        assertFalse(gift.isShowing());
    }

    @Test
    public void pricedGiftWithoutCoinsIsRefusedAndOffersBuyingCoins() throws Exception {
        VoiceRoomActivity room = VoiceRoomActivityTest.enter("rooms-gift", "7003");
        // The account entering this room holds no coins, as the refusal below shows, so the priced
        // gift at place 1 must fail.
        SendGiftDialog gift = send(room, "990001", 1);
        Rooms.until(() -> !gift.isShowing());
        assertEquals(room.getString(R.string.coin_not_enough), Rooms.toast());
        // The latest popup is the offer to buy coins that follows the refusal.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aClosedGiftPanelNoLongerTakesPaymentResultsButOneMakingWayForBuyingCoinsDoes() throws Exception {
        VoiceRoomActivity room = VoiceRoomActivityTest.enter("rooms-gift-closed", "7015");
        SendGiftDialog gift = new SendGiftDialog(room);
        gift.setScene(2);
        gift.setRoomId(Integer.parseInt(room.mRoomId));
        gift.show();
        // A click listener on the charge button shows that the panel has finished loading and
        // wired its controls.
        Rooms.until(() -> gift.getWindow().getDecorView().findViewById(R.id.charge_coin).hasOnClickListeners());
        gift.getWindow().getDecorView().findViewById(R.id.charge_coin).performClick();
        Rooms.until(() -> !gift.isShowing());
        // While the coin offer covers it, the hidden panel stays registered, so a payment result
        // can still reach it.
        assertTrue(EventBus.getDefault().isRegistered(gift));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Dismissing the coin offer brings the panel back on screen.
        Rooms.until(gift::isShowing);
        gift.cancel();
        // Cancelling must end the registration; the wait allows the unregistering to happen after
        // cancel returns.
        Rooms.until(() -> !EventBus.getDefault().isRegistered(gift));
    }

    @Test
    public void aGiftSentShowsInTheRoomsChatAndContributionsAndInTheReceiversLogs() throws Exception {
        String to = Rooms.login("rooms-gift-shown");
        // A second player is connected to room 7011 on its own socket so that it can be the
        // recipient; try-with-resources closes it before the receiver's logs are read.
        try (Socket other = Rooms.otherPlayerIn(to, "7011")) {
            VoiceRoomActivity room = VoiceRoomActivityTest.enter("rooms-gift-giver", "7011");
            send(room, to, 0);
            // Waits until the newest chat message is the line announcing the gift.
            Rooms.until(() -> "送出了1个棒棒糖".equals(room.messageBeanList.get(room.messageBeanList.size() - 1).getMessage()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // past the list the room keeps from entering
            room.findViewById(R.id.tv_voice_room_reward).performClick();
            View givers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
            // The giver's own nickname must appear among the name rows of the contributions list.
            String me = AccountManager.newInstance().getLoginUser().getNickname();
            Rooms.until(() -> texts(givers, R.id.tv_name).contains(me));
        }
        // Logs in again as the receiver so that the record and bill screens show that account.
        Rooms.login("rooms-gift-shown");
        WalletGiftRecordsActivity log = Rooms.open(WalletGiftRecordsActivity.class, null);
        List<View> names = new ArrayList<>();
        Rooms.until(() -> {
            View list = log.findViewById(R.id.recyclerview);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            names.clear();
            collect(list, R.id.giftName, names);
            // Exactly one record is expected, since this receiver got a single gift.
            return names.size() == 1;
        });
        assertEquals("棒棒糖", ((TextView) names.get(0)).getText().toString());
        WalletBillsActivity bills = Rooms.open(WalletBillsActivity.class, null);
        Rooms.until(() -> texts(bills.findViewById(R.id.viewpager), R.id.tv_act_time).size() == 1);
        // The bill time must read as year-month-day, hours and minutes, each zero-padded.
        assertTrue(texts(bills.findViewById(R.id.viewpager), R.id.tv_act_time).get(0).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }
}

/*
 * Robolectric tests of VoiceRoomActivity, the multi-seat voice room, driven through its screen and
 * the socket server together. open builds the room from an Intent: it prepares the device,
 * connects the socket, opens the activity and waits until the room view is visible and the voice
 * channel is joined, while enter adds a login first. Other members are SocketPeer clients or the
 * sockets from Rooms.otherPlayerIn, which enter rooms, change their type or take seats before the
 * app's user arrives. Tests that need the app's user seated go through onMic, which fills the
 * fields me and other, so mySeat and emojiHeardByTheOther work only after it. Each test ends by
 * closing all rooms and the other player's socket.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.airbnb.lottie.LottieAnimationView;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.dialog.PopularityPopouWindow;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.game.GameFragment;
import mobi.ixderia.littlegamecenter.game.GameFragmentItemByTogether;
import mobi.ixderia.littlegamecenter.game.Games;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.SocketPeer;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.ChangeRoomTypeDialog;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomActivityTest {
    /** The other player's device of a test that seats the app's user (onMic), and that user's uid. */
    private Socket other;
    /**
     * Set only by onMic; mySeat uses it, so it holds a uid only in tests that called onMic.
     */
    private String me;

    /**
     * JUnit makes a new instance for each test, so other is null unless this test called onMic;
     * rooms are closed before the socket.
     */
    @After
    public void closeScreens() throws Exception {
        Rooms.closeAll();
        if (other != null) other.close();
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Logs the device in and returns the opened room; public so other test classes can enter a
     * room the same way.
     */
    public static VoiceRoomActivity enter(String device, String roomId) throws Exception {
        Rooms.login(device);
        return open(roomId);
    }

    /**
     * Opens a room with only its id, with no category extras.
     */
    static VoiceRoomActivity open(String roomId) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), VoiceRoomActivity.class).putExtra("key_room_id", roomId));
    }

    private static VoiceRoomActivity open(Intent intent) throws Exception {
        Rooms.device(VoiceRoomActivity.class);
        Rooms.connectSocket();
        VoiceRoomActivity room = Rooms.open(VoiceRoomActivity.class, intent);
        // Both waits are needed: the room view comes from the socket's room data and the voice
        // channel joins separately, and tests click controls that depend on both.
        Rooms.until(() -> room.findViewById(R.id.rela_scroll).getVisibility() == View.VISIBLE);
        Rooms.until(() -> room.joinChannelSuccess);
        return room;
    }

    @Test
    public void enteringARoomShowsItFromTheSocketAndJoinsTheVoiceChannel() throws Exception {
        VoiceRoomActivity room = enter("rooms-enter", "7001");
        // mRoomId is read from the key_room_id extra.
        assertEquals("7001", room.mRoomId);
        // The user who enters room 7001 is its host, which is why the host's edit icon is
        // available below.
        assertTrue(room.isHost());
        assertFalse(room.findViewById(R.id.et_name).isShown()); // the name editor waits for the host's edit icon
        Steps.click(room.findViewById(R.id.iv_voice_room_title_edit));
        // After the edit icon is tapped, the name editor and its confirm control are both shown.
        assertTrue(room.findViewById(R.id.et_name).isShown() && Steps.showsText(room.findViewById(R.id.rl_ctv), "确定"));
    }

    @Test
    public void aRoomOfATogetherCategoryIsNamedAsTheHomeTabListsIt() throws Exception {
        Steps.device();
        Rooms.login("rooms-together");
        HomeActivity home = Rooms.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Polls the home tab's child fragments until the together tab has loaded its two
        // categories, so the room is named against loaded categories.
        Rooms.until(() -> {
            for (Fragment f : home.gameFragment.getChildFragmentManager().getFragments())
                if (f instanceof GameFragmentItemByTogether && ((GameFragment) f).doubleBattleList.size() == 2) return true;
            return false;
        });
        try (SocketPeer other = new SocketPeer(990021)) {
            // The peer asks to be matched with type 2; the match notice it receives carries the id
            // of the room it was put in, which the app then opens.
            other.send(Common.PLATFORM_CMD.CMD_PLF_AC_MATCH_REQ, 0, Platform.MsgPlfAcMatchReq.newBuilder().setUid(990021).setType(2).build());
            int roomId = Platform.MsgPlfAcMatchNtf.parseFrom(other.next(Common.PLATFORM_CMD.CMD_PLF_AC_MATCH_NTF)).getId();
            VoiceRoomActivity room = open(String.valueOf(roomId));
            // The room's type label must match the category name the home tab lists.
            assertEquals("交友", ((TextView) room.findViewById(R.id.tv_voice_room_type)).getText().toString());
        }
    }

    @Test
    public void chatLineTypedInTheRoomComesBackFromTheSocketIntoTheChat() throws Exception {
        VoiceRoomActivity room = enter("rooms-chat", "7008");
        ((EditText) room.findViewById(R.id.et)).setText(" 大家好 ");
        room.findViewById(R.id.iv_send).performClick();
        // Sending clears the input at once, before any answer from the socket.
        assertEquals("", ((EditText) room.findViewById(R.id.et)).getText().toString());
        // The last chat entry must become the trimmed text, so " 大家好 " comes back as "大家好".
        Rooms.until(() -> "大家好".equals(room.messageBeanList.get(room.messageBeanList.size() - 1).getMessage()));
        // the chat's title line stands in its bubble (rela_root), not beside an empty one
        Rooms.until(() -> room.mChatRecycleView.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the chat's title line.
        View titleLine = room.mChatRecycleView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Steps.showsText(titleLine.findViewById(R.id.rela_root), room.getString(R.string.voice_room_title)));
    }

    @Test
    public void anEnterLineShownBeforeTheRoomTurnsIntoAChatRoomOffersTheHostToInviteTheNewcomer() throws Exception {
        VoiceRoomActivity room = enter("rooms-chat-refresh", "7021");
        try (SocketPeer guest = new SocketPeer(990211)) {
            // A guest entering room 7021 makes the room add an enter line to its chat.
            guest.send(Common.PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, 7021, Platform.MsgPlfAcEnterReq.newBuilder().setId(7021).build());
            Rooms.until(() -> "type_event_room_enter".equals(room.messageBeanList.get(room.messageBeanList.size() - 1).getType()));
            // The enter line's index is kept so the same row can be checked again after the type
            // change.
            int line = room.messageBeanList.size() - 1;
            // Before the change the host's invite control on that line is hidden.
            assertEquals(View.GONE, Chats.row(room.mChatRecycleView, line).findViewById(R.id.item_tv_host_permission).getVisibility());
            changeType(room);
            // Type "270" is the room type reached after the change.
            Rooms.until(() -> "270".equals(room.mRoomType));
            // The row that was already in the chat is redrawn with the invite control shown.
            assertEquals(View.VISIBLE, Chats.row(room.mChatRecycleView, line).findViewById(R.id.item_tv_host_permission).getVisibility());
        }
    }

    /** What the seated user's own card sends (PopularityPopouWindow). */
    private static void leaveMic() {
        // Tied to room 7002, so only the mic test below can use it.
        VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ_VALUE, 1, 0, "7002", 0);
    }

    @Test
    public void audienceGoesUpTheMicOnTheSocketsSeatAndDownAgain() throws Exception {
        String me = Rooms.login("rooms-mic");
        // Another player is placed in room 7002 first, so the app's user is not its host.
        try (Socket other = Rooms.otherPlayerIn("990001", "7002")) {
            VoiceRoomActivity room = open("7002");
            assertFalse(room.isHost());
            // Taps the seat control, after which the server seats the user.
            room.findViewById(R.id.iv_game_status).performClick();
            Rooms.until(() -> room.isOnMic(me));

            leaveMic();
            // Leaving right after going up is refused with the too-frequent toast.
            assertEquals("请求太频繁啦，稍后再试试", Rooms.toast());
            long asked = System.currentTimeMillis();
            // Waits until more than three seconds have passed since the refusal before asking
            // again.
            Rooms.until(() -> System.currentTimeMillis() - asked > 3000);
            leaveMic();
            // The second request is accepted and the user leaves the seat.
            Rooms.until(() -> !room.isOnMic(me));
        }
    }

    @Test
    public void leavingFromTheSettingsMenuClosesTheRoomOnTheSocketsExitNotice() throws Exception {
        Rooms.login("rooms-leave");
        try (Socket other = Rooms.otherPlayerIn("990012", "7009")) {
            VoiceRoomActivity room = open("7009");
            // Opens the settings menu popup, which is the application's latest popup.
            room.findViewById(R.id.rl_voice_settings).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(Steps.showsText(menu.getContentView().findViewById(R.id.exit_room), "退出房间"));
            assertFalse(menu.getContentView().findViewById(R.id.tv_change_state).isShown()); // the host's entries only
            menu.getContentView().findViewById(R.id.exit_room).performClick();
            // The room finishes only when the socket's exit notice arrives, so the test polls.
            Rooms.until(room::isFinishing);
        }
    }

    @Test
    public void shrinkingTheRoomShowsItsBubbleOnTheCategoryScreen() throws Exception {
        Rooms.login("rooms-shrink");
        // Category extras are passed so the shrunk room knows which category screen to open.
        VoiceRoomActivity room = open(new Intent(RuntimeEnvironment.getApplication(), VoiceRoomActivity.class).putExtra("key_room_id", "7181")
                .putExtra("key_category_id", "270").putExtra("key_category_name", "聊天房"));
        // Shrinking finishes the room and starts the category screen.
        room.findViewById(R.id.iv_shrink_room).performClick();
        assertTrue(room.isFinishing());
        try {
            // The category screen is opened from the intent the room started.
            VoiceRoomDetailActivity next = Rooms.open(VoiceRoomDetailActivity.class, shadowOf(room).getNextStartedActivity());
            LottieAnimationView bubble = next.findViewById(R.id.iv_animation);
            // The floating bubble is a Lottie view; a loaded composition shows it is being shown.
            Rooms.until(() -> bubble.getComposition() != null);
        } finally {
            // FloatViewManager.get() returns one shared manager, so its float view is removed even
            // on failure to keep it out of later tests.
            FloatViewManager.get().removeFloatView();
        }
    }

    @Test
    public void homeOpenedWhileInAVoiceRoomFloatsItAndATapOnTheFloatOpensTheVoiceRoom() throws Exception {
        Steps.device();
        enter("rooms-float-home", "7196");
        HomeActivity home = Rooms.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        try {
            Rooms.until(() -> FloatViewManager.get().isShow()); // the room the home asks the server for floats over it
            ViewGroup content = home.findViewById(android.R.id.content);
            // The float ball is the last view added to the home's content.
            View ball = content.getChildAt(content.getChildCount() - 1);
            long now = SystemClock.uptimeMillis();
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 60, 0));
            // A down and an up at the same point 50 ms apart make a tap, not a drag.
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 60, 0));
            Intent started;
            // Skips started intents without a component, keeping the first one aimed at a named
            // activity.
            do started = shadowOf(home).getNextStartedActivity(); while (started != null && started.getComponent() == null);
            assertEquals(VoiceRoomActivity.class.getName(), started.getComponent().getClassName());
            // The float must reopen the room that was entered, 7196.
            assertEquals("7196", started.getStringExtra("key_room_id"));
        } finally {
            FloatViewManager.get().removeFloatView();
            Chats.closeIm(); // the home's IMService leaves the socket with it
        }
    }

    /** Opens the daily tasks as the heart panel's "get more" does and waits for the server's list under the title given. */
    private static View tasks(VoiceRoomActivity room, String title) throws Exception {
        room.findViewById(R.id.iv_Love).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.get_more).performClick();
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView shown = list.findViewById(R.id.tv_title);
        // Polls because the title changes only when the server's task list arrives.
        Rooms.until(() -> title.equals(shown.getText().toString()));
        return list;
    }

    /** Whether the task at the position shows its tick, the list laid out on a phone-sized screen. */
    private static boolean ticked(View list, int position) {
        // Measuring and laying out at 1080 by 1920 makes the list create its rows; without it
        // getChildAt would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child index is used as the task position, which holds while the first task is the first
        // child laid out.
        return ((ViewGroup) list.findViewById(R.id.list)).getChildAt(position).findViewById(R.id.img_completed).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aDailyTaskDoneFromTheTaskListShowsItsTickIsCountedAtOnceAndWhenTheListOpensAgain() throws Exception {
        VoiceRoomActivity room = enter("rooms-task", "7184");
        // A fresh user starts with none of the four daily tasks done.
        View list = tasks(room, "每日任务(0/4)");
        assertFalse(ticked(list, 0));
        TextView toComplete = ((ViewGroup) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.tv_to_complete);
        assertEquals("去完成", toComplete.getText().toString());
        toComplete.performClick();
        // The tick appears after the server confirms the task.
        Rooms.until(() -> ticked(list, 0));
        // The count in the title goes up at once, from 0/4 to 1/4.
        assertEquals("每日任务(1/4)", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Reopening the list fetches it again, and the server still reports the task as done.
        assertTrue(ticked(tasks(room, "每日任务(1/4)"), 0));
    }

    @Test
    public void reportTappedOnAPlayersCardBeforeTheirProfileHasLoadedLeavesTheCardOpen() throws Exception {
        VoiceRoomActivity room = enter("rooms-report-early", "7186");
        // The card is shown before the player's profile has loaded, which is the case this test
        // covers.
        PopularityPopouWindow card = new PopularityPopouWindow(room, "990021"); // as a name tapped in the room's chat opens it
        card.showPopouWindow(room.getWindow().getDecorView());
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shown.getContentView().findViewById(R.id.tv_report).performClick();
        // A report tap before the profile has loaded must leave the card open.
        assertTrue(shown.isShowing());
    }

    /** Logs in, enters the room another player holds and goes up the mic, tapping again when the app refuses a tap too soon after another. */
    private VoiceRoomActivity onMic(String device, String otherUid, String roomId) throws Exception {
        me = Rooms.login(device);
        // The other player holds the room first, so the app's user joins as audience.
        other = Rooms.otherPlayerIn(otherUid, roomId);
        VoiceRoomActivity room = open(roomId);
        askForSeat(room);
        Rooms.until(() -> room.isOnMic(me));
        return room;
    }

    /** Taps the seat button, again a few seconds later when the app refuses a tap too soon after another. */
    private static void askForSeat(VoiceRoomActivity room) throws Exception {
        // Toasts are reset before every tap, so Rooms.toast reports only the toast of this tap.
        for (ShadowToast.reset(); ; ShadowToast.reset()) {
            room.findViewById(R.id.iv_game_status).performClick();
            // Any outcome other than the too-frequent toast ends the loop; the caller then waits
            // for the seat.
            if (!"请求太频繁啦，稍后再试试".equals(Rooms.toast())) break;
            long tapped = System.currentTimeMillis();
            // After a refusal it waits more than three seconds before tapping again.
            Rooms.until(() -> System.currentTimeMillis() - tapped > 3000);
        }
    }

    private View mySeat(VoiceRoomActivity room) {
        // getPosByUid gives the seat index of me, which is also the grid child index.
        return room.mGameGridView.getChildAt(room.getPosByUid(me));
    }

    /** The next room emoji the other player's device hears of. */
    private ChatLog.RoomEmoji emojiHeardByTheOther() throws Exception {
        while (true) {
            // Reads chat notices from the other player's socket in order, skipping chat items that
            // are not room emojis; it blocks until one arrives.
            ChatLog.ChatItem chat = Platform.MsgPlfAcChatNtf.parseFrom(Rooms.received(other, Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_NTF)).getInfo();
            if (chat.getMsgType() == ChatLog.MsgType.ROOM_GIF_EMOJI) return chat.getRoomEmoji();
        }
    }

    @Test
    public void seatEmojiPlaysOnTheSendersSeatAndReachesTheOtherMember() throws Exception {
        VoiceRoomActivity room = onMic("rooms-emoji", "990181", "7182");
        room.findViewById(R.id.iv_room_emoji).performClick();
        ViewPager pages = ShadowDialog.getLatestDialog().findViewById(R.id.pager);
        Rooms.until(() -> pages.getChildCount() > 0);
        ((ViewGroup) pages.getChildAt(0)).getChildAt(2).performClick();
        LottieAnimationView lottie = mySeat(room).findViewById(R.id.lottie);
        // The emoji plays as a Lottie animation on the sender's own seat.
        Rooms.until(() -> lottie.getComposition() != null);
        // The item at child index 2 is sent as emoji id 3.
        assertEquals(3, emojiHeardByTheOther().getId());
    }

    @Test
    public void dieThrownInTheDiceGameShowsOneFaceInTheDialogOnTheSeatAndInTheChatAndATapWhileItPlaysThrowsNothing() throws Exception {
        Chats.closeIm(); // no IMService left by an earlier test hears the room as well
        VoiceRoomActivity room = onMic("rooms-dice", "990182", "7183");
        room.findViewById(R.id.iv_game_dice).performClick();
        // Runs the pending transaction so the dice dialog's view exists.
        room.getFragmentManager().executePendingTransactions();
        ImageView die = (ImageView) room.getFragmentManager().findFragmentByTag("").getView();
        die.performClick();
        // The second click comes while the first throw is still playing, and must not throw
        // another die.
        die.performClick();
        ImageView face = mySeat(room).findViewById(R.id.iv_animation_result);
        Rooms.until(() -> face.getVisibility() == View.VISIBLE);
        ChatLog.RoomEmoji thrown = emojiHeardByTheOther();
        // Type 1 marks the emoji as a dice throw.
        assertEquals(1, thrown.getType());
        // Looks up the drawable named after the thrown value by reflection, so a value of 4
        // resolves R.drawable.dice_dice_4.
        int shown = R.drawable.class.getField("dice_dice_" + thrown.getValue()).getInt(null);
        assertEquals(shown, shadowOf(face.getDrawable()).getCreatedFromResId());
        // The seat and the dialog must show the same face the other member heard.
        assertEquals(shown, shadowOf(die.getDrawable()).getCreatedFromResId());
        List<ChatLog.RoomEmoji> chat = new ArrayList<>();
        for (MessageBean line : room.messageBeanList) if (line.getRoomEmoji() != null) chat.add(line.getRoomEmoji());
        // Exactly one emoji line in the chat, equal to the throw, proves the second click sent
        // nothing.
        assertEquals(Collections.singletonList(thrown), chat);
    }

    /** The host's settings menu entry that changes the room's type. */
    private static void changeType(VoiceRoomActivity room) {
        room.findViewById(R.id.rl_voice_settings).performClick();
        // The change-type entry is in the settings menu popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_change_room_type).performClick();
    }

    @Test
    public void aGameChosenForTheRoomShowsItsOwnPlayerRange() throws Exception {
        VoiceRoomActivity room = enter("rooms-type", "7194");
        TextView range = room.findViewById(R.id.tv_voice_room_type_number);
        assertEquals("1-8人", range.getText().toString()); // a new room: anyone up to its seats
        changeType(room); // a new room turns into a chat room, from which a game is chosen
        // The first change turns the room into type "270".
        Rooms.until(() -> "270".equals(room.mRoomType));
        // Leaves enough time after the last tap that the next one is not refused as too frequent.
        Steps.pauseBetweenTaps();
        changeType(room);
        // The second change opens the game chooser dialog; pending transactions are run so its
        // view exists.
        room.getFragmentManager().executePendingTransactions();
        View games = room.getFragmentManager().findFragmentByTag("").getView();
        // Waits until the chooser shows the game's name from the server.
        Rooms.until(() -> ((TextView) games.findViewById(R.id.tv_game_name)).getText().toString().contains("五子棋"));
        games.findViewById(R.id.tv_sure).performClick();
        // Choosing the two-player game changes the range from "1-8人" to "2-2人".
        Rooms.until(() -> "2-2人".equals(range.getText().toString()));
    }

    @Test
    public void theRoomTypeDialogClosedBeforeItsGamesArriveStaysClosed() throws Exception {
        VoiceRoomActivity room = enter("rooms-type-closed", "7197");
        Steps.pauseBetweenTaps();
        // Shows the dialog directly with the room's current type.
        ChangeRoomTypeDialog.newInstance(room.mRoomType).show(room.getFragmentManager());
        room.getFragmentManager().executePendingTransactions(); // the dialog asks the server for the room games
        // A tap on the blank area closes the dialog.
        room.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.view_blank).performClick();
        room.getFragmentManager().executePendingTransactions(); // and is closed before they arrive
        // Lets the server's late answer arrive; the dialog must not come back because of it.
        Steps.settle();
        assertNull(room.getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void aSeatAskedForOnceTheRoomsGameHasItsMostPlayersIsRefusedAsInAFullRoom() throws Exception {
        Rooms.login("rooms-game-full");
        try (SocketPeer host = new SocketPeer(990195); SocketPeer first = new SocketPeer(990196); SocketPeer second = new SocketPeer(990197)) {
            // Host, first and second each enter room 7195 and wait for the enter reply, so the
            // host is in before the others.
            for (SocketPeer p : new SocketPeer[]{host, first, second}) {
                p.send(Common.PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, 7195, Platform.MsgPlfAcEnterReq.newBuilder().setId(7195).build());
                p.next(Common.PLATFORM_CMD.CMD_PLF_AC_ENTER_REP);
            }
            host.send(Common.PLATFORM_CMD.CMD_PLF_AC_TYPE_CHANGE_REQ, 7195, Platform.MsgPlfAcTypeChangeReq.newBuilder().setType(102).build()); // 五子棋, 2-2人
            host.next(Common.PLATFORM_CMD.CMD_PLF_AC_TYPE_CHANGE_REP);
            for (SocketPeer p : new SocketPeer[]{first, second}) {
                p.send(Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ, 7195, Platform.MsgPlfAcMikeReq.newBuilder().setType(0).build());
                // rcode 0 means the server seated that player; both seats of the two-player game
                // are then taken.
                assertEquals(0, Platform.MsgPlfAcMikeRep.parseFrom(p.next(Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REP)).getRcode());
            }
            VoiceRoomActivity room = open("7195");
            TextView seated = room.findViewById(R.id.tv_voice_room_num);
            // The room's seat counter shows two seated out of a maximum of two.
            Rooms.until(() -> "麦上2人，最多2人".equals(seated.getText().toString()));
            askForSeat(room);
            // The seat request is refused with the seats-full toast.
            Rooms.until(() -> "麦位已满".equals(Rooms.toast()));
            // The refused request leaves the counter unchanged.
            assertEquals("麦上2人，最多2人", seated.getText().toString());
        }
    }

    @Test
    public void aGameStartingWhosePackageCannotBeDownloadedSaysSoAtOnce() throws Exception {
        Steps.downloader();
        Rooms.login("rooms-game-down-failed");
        Games.cacheGames();
        try (SocketPeer host = new SocketPeer(990198)) {
            host.send(Common.PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, 7198, Platform.MsgPlfAcEnterReq.newBuilder().setId(7198).build());
            host.next(Common.PLATFORM_CMD.CMD_PLF_AC_ENTER_REP);
            host.send(Common.PLATFORM_CMD.CMD_PLF_AC_TYPE_CHANGE_REQ, 7198, Platform.MsgPlfAcTypeChangeReq.newBuilder().setType(102).build());
            host.next(Common.PLATFORM_CMD.CMD_PLF_AC_TYPE_CHANGE_REP);
            VoiceRoomActivity room = open("7198");
            // Waits until the room has taken on the type the host set, so it knows its game.
            Rooms.until(() -> "102".equals(room.mRoomType));
            Realm realm = Realm.getDefaultInstance();
            // Reads the cached game row for game 102, which the room uses to download the package.
            GameList game = realm.where(GameList.class).equalTo("game_id", "102").findFirst();
            // The original URL is kept so the finally block can restore it.
            String url = game.getHot_update_url();
            realm.executeTransaction(r -> game.setHot_update_url("http://" + System.getProperty("littlegame.server.host") + ":1/games/102.zip")); // the network drops
            try {
                EventBus.getDefault().post(new ChatGameReceive(new byte[0])); // the room's game starts; its package is not on the device
                Rooms.until(() -> "下载失败".equals(Rooms.toast()));
            } finally {
                // Restores the URL and closes this Realm instance, so later tests download from
                // the original address.
                realm.executeTransaction(r -> game.setHot_update_url(url));
                realm.close();
            }
        }
    }

    @Test
    public void aFriendTickedInTheShareDialogGetsTheRoomInTheirChat() throws Exception {
        String friend = Rooms.login("rooms-share-friend");
        // Logging in to the two accounts in turn and following each other makes them mutual
        // followers; the test ends logged in as the sharer.
        String mine = Rooms.login("rooms-share");
        Steps.follow(friend);
        Rooms.login("rooms-share-friend");
        Steps.follow(mine);
        Rooms.login("rooms-share");
        VoiceRoomActivity room = open("7014");
        // The friend's socket is connected before sharing, so it can receive the chat notice.
        try (SocketPeer peer = new SocketPeer(Integer.parseInt(friend))) {
            Steps.click(room.findViewById(R.id.iv_room_share));
            room.getFragmentManager().executePendingTransactions();
            // The share dialog is a DialogFragment, and its controls are found through its
            // dialog's decor view.
            View invite = ((DialogFragment) room.getFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
            RecyclerView friends = invite.findViewById(R.id.recyclerview);
            // Only the one mutual follower is listed.
            Rooms.until(() -> friends.getAdapter().getItemCount() == 1);
            Steps.click(Chats.row(friends, 0).findViewById(R.id.cbSelect));
            Steps.click(invite.findViewById(R.id.iv_send_invite));
            // The friend's chat notice carries a share whose room id is 7014, the room that was
            // shared.
            assertEquals("7014", Platform.MsgPlfChatNtf.parseFrom(peer.next(Common.PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo().getShare().getRoomId());
        }
    }
}

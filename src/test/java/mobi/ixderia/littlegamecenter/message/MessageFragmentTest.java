/*
 * Robolectric tests of HomeActivity's message tab: the unread badge on the tab, the session list
 * and the chat it opens, deleting a session from its long-press menu, and the online-friends row.
 * Each test logs in with Chats and calls Chats.imService before opening HomeActivity, so the home
 * screen's bindService gets the prepared service. It then waits for the socket login and sends
 * messages through a Chats.Peer. Views are laid out at a phone size before they are read, because
 * the lists only bind rows after layout. leaveSocket runs after every test, so later tests start
 * with no IM service or room left open.
 */
package mobi.ixderia.littlegamecenter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    @After
    public void leaveSocket() {
        // Shuts down every IMService and whatever Rooms keeps open, so nothing from this test
        // reads the next test's socket.
        Chats.closeIm();
        Rooms.closeAll();
    }

    private static TextView badge(HomeActivity home) {
        // The badge is the second child of the iv_message group; the tests read both its text and
        // its visibility.
        return (TextView) ((ViewGroup) home.findViewById(R.id.iv_message)).getChildAt(1);
    }

    /** The session rows as laid out: each row's name and unread badge text ("" when hidden). */
    private static String rows(View fragment) {
        RecyclerView list = fragment.findViewById(R.id.msg_list);
        // Lays the list out at 1080x1920 so the RecyclerView binds its rows before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder b = new StringBuilder();
        // Child 0 is skipped and only children from index 1 are read as session rows; the tests
        // also click child 1 as the first session.
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView unread = row.findViewById(R.id.tv_un_read_count);
            b.append(((TextView) row.findViewById(R.id.tv_adapter_name)).getText()).append(':')
                    .append(unread.getVisibility() == View.VISIBLE ? unread.getText() : "").append(';');
        }
        return b.toString();
    }

    @Test
    public void aReceivedMessageCountsOnTheTabAndListsItsSessionWhichOpensTheChat() throws Exception {
        String me = Chats.login("13900140011");
        // The service is prepared before HomeActivity opens, so its bindService gets this binder;
        // awaitSocketLogin then waits for the connect the home screen starts.
        Chats.imService(HomeActivity.class);
        HomeActivity home = Rooms.open(HomeActivity.class, null);
        Chats.awaitSocketLogin();
        try (Chats.Peer peer = new Chats.Peer(1400011)) {
            peer.sayText(Long.parseLong(me), 140001101L, "are you there");
            // One message from the peer shows 1 on the visible tab badge, and the peer disconnects
            // only after that.
            Steps.await(() -> "1".equals(badge(home).getText().toString()) && badge(home).getVisibility() == View.VISIBLE);
        }

        home.findViewById(R.id.iv_message_parent).performClick();
        // Opening the tab lists a single session under the sender name Peer.say sets, with one
        // unread.
        Steps.await(() -> rows(messageView(home)).equals("Peer1400011:1;"));

        RecyclerView list = messageView(home).findViewById(R.id.msg_list);
        // Tapping that session starts ChatListNewActivity with the peer's uid as a string extra.
        list.getChildAt(1).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatListNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1400011", chat.getStringExtra(ChatListNewActivity.KEY_USER_ID));
    }

    @Test
    public void deletingASessionFromItsLongPressMenuDropsItAndItsMessages() throws Exception {
        String me = Chats.login("13900140012");
        Chats.imService(HomeActivity.class);
        HomeActivity home = Rooms.open(HomeActivity.class, null);
        Chats.awaitSocketLogin();
        try (Chats.Peer peer = new Chats.Peer(1400012)) {
            peer.sayText(Long.parseLong(me), 140001201L, "first");
            peer.sayText(Long.parseLong(me), 140001202L, "second");
            // Both texts are awaited in the chat table before the peer disconnects, so both are
            // stored and the session counts two unread.
            Steps.await(() -> Chats.rows(HGDBConfig.ChatTable.CHAT_URI, me, 1400012, "") == 2);
        }
        assertEquals(2, Chats.unread(me, 1400012));
        Steps.click(home.findViewById(R.id.iv_message_parent));
        Steps.await(() -> rows(messageView(home)).equals("Peer1400012:2;"));

        // The long press opens an AlertDialog menu whose first item deletes the session. Right
        // after the click, both the session and the chat table are empty for this pair, while the
        // list itself is awaited until its rows are gone.
        Chats.row(messageView(home).findViewById(R.id.msg_list), 1).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(0);
        assertEquals(0, Chats.rows(HGDBConfig.SessionTable.CHAT_URI, me, 1400012, ""));
        assertEquals(0, Chats.rows(HGDBConfig.ChatTable.CHAT_URI, me, 1400012, ""));
        Steps.await(() -> rows(messageView(home)).isEmpty());
    }

    @Test
    public void theOnlineFriendsRowListsAFriendOnlyWhileTheFriendIsOnline() throws Exception {
        String me = Chats.login("13900140013");
        String friend = Chats.login("13900140014");
        // Logged in as the second account, it follows the first one.
        Steps.follow(me);
        Chats.login("13900140013");
        // Back as the first account, it follows the second, so each follows the other.
        Steps.follow(friend);
        Chats.imService(HomeActivity.class);
        HomeActivity home = Rooms.open(HomeActivity.class, null);
        Chats.awaitSocketLogin();
        Steps.click(home.findViewById(R.id.iv_message_parent));
        // With the friend not on the socket, the online row must not show its name.
        Steps.settle();
        assertFalse(online(home, "Me13900140014"));
        // Once a Peer logs in with the friend's uid, another tap on the tab reloads the row, which
        // then shows the name Chats.login gave the friend.
        try (Chats.Peer peer = new Chats.Peer(Integer.parseInt(friend))) {
            Steps.click(home.findViewById(R.id.iv_message_parent));
            Steps.await(() -> online(home, "Me13900140014"));
        }
    }

    /** Whether the tab's 在线好友 row, laid out on a phone-sized screen, shows the name. */
    private static boolean online(HomeActivity home, String name) {
        View tab = messageView(home);
        // Lays out the whole tab, not just the list, before looking for the name inside cl_online.
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 1080, 1920);
        return Steps.showsText(tab.findViewById(R.id.cl_online), name);
    }

    private static View messageView(HomeActivity home) {
        // Returns the view of the MessageFragment among the home screen's fragments, and fails the
        // test when the tab hasn't been created.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MessageFragment) return f.getView();
        throw new AssertionError("no message tab");
    }
}

/*
 * Robolectric tests of how interaction notices reach the user. The three cases are a notice sent
 * over the IM socket by peer 10001, a follow made by another account while this user is online,
 * and a follow listed in InteractiveNotificationActivity. The first two cases go through
 * HomeActivity's message tab, where noticeRowCountingOne opens the tab and waits until the row's
 * unread badge reads 1. The third case builds the notifications screen directly. After each test,
 * both the IM socket and any rooms opened through Rooms are closed.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.message.MessageFragment;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;

@RunWith(RobolectricTestRunner.class)
public class InteractiveNotificationActivityTest {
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
        Chats.closeIm();
        Rooms.closeAll();
    }

    /** The message tab's 互动通知 row, once it counts one unread notice. */
    private static View noticeRowCountingOne(HomeActivity home) throws Exception {
        // Tapping the message icon brings up MessageFragment. The fragment's own view is searched,
        // so the badge and row found belong to the message tab.
        Steps.click(home.findViewById(R.id.iv_message_parent));
        View tab = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MessageFragment) tab = f.getView();
        final View notice = tab;
        // The badge updates after the notice arrives, so the test waits for "1" instead of reading
        // the badge once.
        Steps.await(() -> "1".equals(((TextView) notice.findViewById(R.id.tv_un_read_count)).getText().toString()));
        return notice;
    }

    @Test
    public void anInteractionCountsOnTheNoticeRowWhichClearsItAndOpensTheNotifications() throws Exception {
        String me = Chats.login("13900140031");
        Chats.imService(HomeActivity.class);
        HomeActivity home = Rooms.open(HomeActivity.class, null);
        Chats.awaitSocketLogin();
        try (Chats.Peer official = new Chats.Peer(10001)) {
            official.say(Long.parseLong(me), 140003101L, ChatLog.ChatItem.newBuilder().setMsgType(ChatLog.MsgType.INTERACT).setContent("liked your photo"));
            // The peer closes only after a session row for 10001 exists for this user, so the
            // notice is stored before the tab is opened.
            Steps.await(() -> Chats.rows(mobi.ixderia.littlegamecenter.db.HGDBConfig.SessionTable.CHAT_URI, me, 10001, "") == 1);
        }
        View notice = noticeRowCountingOne(home);
        assertEquals("liked your photo", ((TextView) notice.findViewById(R.id.on_line_name)).getText().toString());

        // The click has two effects, checked below: the unread count for 10001 drops to 0, and the
        // next started activity is the notification list.
        notice.findViewById(R.id.rl_chat_list).performClick();
        assertEquals(0, Chats.unread(me, 10001));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InteractiveNotificationActivity.class.getName(), next.getComponent().getClassName());

        InteractiveNotificationActivity notices = Robolectric.buildActivity(InteractiveNotificationActivity.class, next).setup().get();
        // The list built from that intent ends up showing its empty view, and the right-hand title
        // action stays hidden.
        Steps.await(() -> notices.findViewById(R.id.ll_empty_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notices.findViewById(R.id.tvRight).getVisibility());
    }

    @Test
    public void anotherUsersFollowWhileTheUserIsOnlineCountsOnTheNoticeRow() throws Exception {
        String friend = Chats.login("13900140034");
        // Both access tokens are kept, so the test can switch SpApi's saved identity between the
        // two accounts without logging in again.
        String friendToken = SpApi.getAccessToken();
        String me = Chats.login("13900140035");
        String myToken = SpApi.getAccessToken();
        Chats.imService(HomeActivity.class);
        HomeActivity home = Rooms.open(HomeActivity.class, null);
        Chats.awaitSocketLogin();
        SpApi.saveUserInfo(friend, friendToken); // the friend's own phone taps 关注
        // This request runs under the friend's identity. Its callbacks are empty because the
        // outcome is checked through the notice row instead.
        AccountManager.newInstance().removeFollows(me, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String msg) {
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
            }
        });
        // The saved identity is switched back to this user before the tab is read.
        SpApi.saveUserInfo(me, myToken);
        View notice = noticeRowCountingOne(home);
        // The row text is the friend's nickname followed by the follow text.
        assertEquals("Me13900140034 关注了你", ((TextView) notice.findViewById(R.id.on_line_name)).getText().toString());
    }

    @Test
    public void anotherUsersFollowIsListedWithItsSendersNameAndAFollowBackButton() throws Exception {
        String me = Chats.login("13900140032");
        // The second login leaves that account active, so Steps.follow(me) makes the second
        // account follow the first.
        Chats.login("13900140033");
        Steps.follow(me);
        // Logging the first user back in makes the notification list load that user's notices.
        Steps.loginByPhone("13900140032");

        InteractiveNotificationActivity notices = Robolectric.buildActivity(InteractiveNotificationActivity.class).setup().get();
        // The list fills after loading, so the test waits on the data list itself before it checks
        // any views.
        Steps.await(() -> !notices.mDataList.isEmpty());
        assertEquals(View.GONE, notices.findViewById(R.id.ll_empty_list).getVisibility());
        View row = Chats.row((RecyclerView) notices.findViewById(R.id.recyclerview), 0);
        assertEquals("Me13900140033 关注了你", ((TextView) row.findViewById(R.id.tv_adapter_content)).getText().toString());
        // The first row is the second account's follow, shown with its follow-back button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_invite_follow).getVisibility());
    }
}

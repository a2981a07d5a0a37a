/*
 * Checks session bookkeeping: unread counts per session and in total, the effect of sending a
 * reply and of deleting a session, and the order of the MessageFragment list. Messages arrive
 * through ChatToFromUtils with explicit timestamps, so the expected order is fixed. The fragment
 * test lays out the list at phone size and polls with Steps.await until the names match.
 */
package mobi.ixderia.littlegamecenter.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.MessageFragment;
import mobi.ixderia.littlegamecenter.util.ChatSendUtils;
import mobi.ixderia.littlegamecenter.util.ChatToFromUtils;

@RunWith(RobolectricTestRunner.class)
public class SessionDBServiceTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    private static void receive(String peer, String msgId, long time) {
        // The text is "hi " plus the msgId, so content shows which delivery it was, e.g. "hi
        // 17010202".
        ChatToFromUtils.receiveTextMessage("hi " + msgId, time, msgId, peer, "Peer" + peer, "");
    }

    @Test
    public void receivedMessagesCountAsUnreadUntilTheUserAnswers() throws Exception {
        String me = Steps.loginByPhone("13700170101").getUid();
        receive("171001", "17010101", 100);
        receive("171001", "17010102", 101);
        receive("171002", "17010103", 102);
        // Two messages from 171001 and one from 171002 give 2 for that session and 3 in all.
        assertEquals(2, SessionDBService.getInstance().getSessionUnReadCount(me, 104, "171001"));
        assertEquals(3, SessionDBService.getInstance().getAllUnReadCount(me));

        // Replying in session 171001 must reset its unread count to 0, leaving 171002's single
        // unread as the total.
        ChatSendUtils.sendTextMessage("yes", "171001", "Peer171001", "", "17010104", false);

        assertEquals(0, SessionDBService.getInstance().getSessionUnReadCount(me, 104, "171001"));
        assertEquals(1, SessionDBService.getInstance().getAllUnReadCount(me));
    }

    @Test
    public void deletingASessionDropsItsMessagesAndNoOther() throws Exception {
        String me = Steps.loginByPhone("13700170102").getUid();
        receive("171003", "17010201", 100);
        receive("171004", "17010202", 101);

        SessionDBService.getInstance().deleteSession(me, 104, "171003");

        // The test expects -1 for a session that no longer exists, distinct from 0 unread.
        assertEquals(-1, SessionDBService.getInstance().getSessionUnReadCount(me, 104, "171003"));
        assertEquals(asList(), ChatDBServiceTest.chat(me, "171003"));
        assertEquals(asList("hi 17010202"), ChatDBServiceTest.chat(me, "171004"));
        assertEquals(1, SessionDBService.getInstance().getAllUnReadCount(me));
    }

    @Test
    public void theMessageTabListsTheLatestSessionFirst() throws Exception {
        Steps.loginByPhone("13700170103");
        // Timestamps 300, 100, 200 differ from arrival order, so the expected 171005, 171007,
        // 171006 shows sorting by time, newest first.
        receive("171005", "17010301", 300);
        receive("171006", "17010302", 100);
        receive("171007", "17010303", 200);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the polling below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Steps.await(() -> names(fragment.getView()).equals(asList("Peer171005", "Peer171007", "Peer171006")));
    }

    private static List<String> names(View fragment) {
        RecyclerView list = fragment.findViewById(R.id.msg_list);
        // Measured and laid out at 1080×1920 by hand, since nothing draws in the test and
        // RecyclerView creates child views only during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        // Starts at child 1, so the first child is left out of the names compared.
        for (int i = 1; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_adapter_name)).getText().toString());
        return out;
    }
}

/*
 * Drives the report screen for another user through Robolectric, against servers started once for
 * the class. Each test logs in two accounts, and the second, last login is the one that reports
 * the first. The report helper builds the launch intent the screen reads. One test picks a reason
 * and submits, then waits for the confirmation toast and for the screen to finish. The other turns
 * on the block switch before submitting, then checks the block list screen, the server's is_blacks
 * flag, the row's tap into the profile and the letter index highlight.
 */
package mobi.ixderia.littlegamecenter.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.settings.SettingBlockListActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class ReportPersonActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    /**
     * Runs the activity through its full lifecycle with the reported uid, a BLACK_ID of "0", the
     * REPORT_PERSON mode and an empty ROOM_ID.
     */
    private static ReportPersonActivity report(String uid) {
        Intent intent = new Intent().putExtra(UserProfileActivity.USER_ID, uid).putExtra("BLACK_ID", "0")
                .putExtra("REPORT_PERSON_ROOM", ReportPersonActivity.REPORT_PERSON).putExtra("ROOM_ID", "");
        return Robolectric.buildActivity(ReportPersonActivity.class, intent).setup().get();
    }

    @Test
    public void aReportIsSentAndTheScreenCloses() throws Exception {
        // Only the uid of this first account is needed; the following login makes the other
        // account the acting one.
        UserInfo other = Steps.loginByPhone("13800001311");
        Steps.loginByPhone("13800001312");
        ReportPersonActivity screen = report(other.getUid());
        assertTrue(Steps.showsText(screen.getWindow().getDecorView(), "垃圾广告"));
        Steps.click(screen.findViewById(R.id.rl_report_second));
        ImageView tick = screen.findViewById(R.id.iv_report_second);
        // Picking the second reason must show its tick with a drawable and hide the first row's
        // tick, so only one reason is selected at a time.
        assertTrue(tick.isShown() && tick.getDrawable() != null && !screen.findViewById(R.id.iv_report_first).isShown());
        Steps.click(screen.findViewById(R.id.tvRight));

        // The toast is polled because it comes back after the submit; finishing is awaited
        // separately after it.
        Steps.await(() -> screen.getString(R.string.str_mine_advise_ruturn_report).equals(Steps.lastToast()));
        Steps.await(screen::isFinishing);
    }

    @Test
    public void blockingWhileReportingPutsTheUserOnTheBlockList() throws Exception {
        UserInfo other = Steps.loginByPhone("13800001313");
        Steps.loginByPhone("13800001314");
        ReportPersonActivity screen = report(other.getUid());
        Steps.click(screen.findViewById(R.id.swtBloackSomeone));
        Steps.click(screen.findViewById(R.id.tvRight));
        Steps.await(() -> "已加入黑名单".equals(Steps.lastToast()));

        Activity blocks = Robolectric.buildActivity(SettingBlockListActivity.class).setup().get();
        Steps.await(() -> Steps.showsText(blocks.getWindow().getDecorView(), other.getNickname()));
        // The refreshed user's is_blacks of "1" shows that the block reached the server and not
        // only the list on screen.
        assertTrue(Steps.refreshUser(other.getUid()).getIs_blacks().equals("1"));

        View row = blocks.findViewById(R.id.llBlockListItem);
        assertTrue(Steps.showsText(row, other.getNickname()));
        Steps.click(row);
        // The intent the row tap started is read back from the block list's shadow and must target
        // the profile with the blocked uid.
        Intent profile = shadowOf(blocks).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other.getUid(), profile.getStringExtra("user_id"));

        // The letter index row holds its letter, so tapping the letter highlights it.
        View letterRow = blocks.findViewById(R.id.rlLetter);
        TextView letter = blocks.findViewById(R.id.tvLetter);
        assertTrue(Steps.showsText(letterRow, letter.getText().toString()));
        Steps.click(letterRow);
        // The colour is compared with the color_9184fd resource rather than a literal value.
        assertEquals(blocks.getResources().getColor(R.color.color_9184fd), letter.getCurrentTextColor());
    }
}

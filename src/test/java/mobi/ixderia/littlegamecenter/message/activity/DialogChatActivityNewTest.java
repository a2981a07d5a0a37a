package mobi.ixderia.littlegamecenter.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;

@RunWith(RobolectricTestRunner.class)
public class DialogChatActivityNewTest {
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
    }

    /** The game-end dialog as ChatListNewActivity opens it, with a battle result of this user against the given one. */
    private static DialogChatActivityNew open(String me, String other) {
        String result = "{\"game_id\":\"102\",\"game_name\":\"五子棋\",\"game_type\":\"2\",\"exit_status\":\"0\",\"is_log_score\":\"0\",\"list\":["
                + "{\"uid\":\"" + me + "\",\"nickname\":\"Me\",\"pk_result_type\":\"1\",\"info\":[{\"win_cnt\":\"3\",\"is_follow\":\"0\"}],\"AD\":{\"show\":0},\"title\":\"新手\"},"
                + "{\"uid\":\"" + other + "\",\"nickname\":\"Rival\",\"pk_result_type\":\"2\",\"info\":[{\"win_cnt\":\"1\"}]}]}";
        Intent intent = new Intent().putExtra(DialogChatActivityNew.DIALOG_PK_ID, "77").putExtra(DialogChatActivityNew.DIALOG_IS_SCORE, "0")
                .putExtra(DialogChatActivityNew.DIALOG_GAME_INFO, result).putExtra(DialogChatActivityNew.DIALOG_LEAVE_FLOG, false);
        return Robolectric.buildActivity(DialogChatActivityNew.class, intent).setup().get();
    }

    private static String text(DialogChatActivityNew dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheResultAndAskingForAnotherRoundWaitsForTheRival() throws Exception {
        String rival = Chats.login("13900140021");
        String me = Chats.login("13900140022");
        Chats.connectIm(DialogChatActivityNew.class);
        DialogChatActivityNew dialog = open(me, rival);
        assertEquals("Me", text(dialog, R.id.tv_name_left));
        assertEquals("Rival", text(dialog, R.id.tv_name_right));
        assertEquals("3", text(dialog, R.id.tv_win_left));
        assertEquals("1", text(dialog, R.id.tv_win_right));

        Steps.click(dialog.findViewById(R.id.tv_invite));
        assertEquals("等待对方接受…", text(dialog, R.id.tv_invite));
        assertFalse(dialog.findViewById(R.id.tv_invite).isEnabled());

        Steps.click(dialog.findViewById(R.id.btn_follow));
        Steps.await(() -> dialog.findViewById(R.id.btn_follow).getVisibility() == View.GONE);
    }
}

/*
 * Robolectric check of the team game's mode screen. Two users first play a round of game 60
 * through SendSingleLogMgr, so the screen has a record to show: one win and first place in the
 * season. The screen is then built with the cached game list and FROM_GO "1". Its two-player and
 * four-player buttons must each open GameModelStartActivity with their own mode type and game id.
 * The invite button must open the friends dialog.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.manager.SendSingleLogMgr;

@RunWith(RobolectricTestRunner.class)
public class GameModelSelectActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void teamGameShowsMyRecordAndEachModeOpensItsRoom() throws Exception {
        Steps.device();
        // one round of two players: the rival's result and then mine under the round's bid
        Steps.loginByPhone("13800001072");
        // The round is begun once, by the first user, and both results are ended under the same
        // game id.
        SendSingleLogMgr.getInstance().singleLogBegin("60");
        Steps.settle();
        // The rival scores 10, so the later 30 is the winning result.
        SendSingleLogMgr.getInstance().singleLogEnd("60", "10", "0", "1");
        // settle() after each step lets each request reach the server before the next login
        // replaces the user.
        Steps.settle();
        String me = Steps.loginByPhone("13800001071").getNickname();
        SendSingleLogMgr.getInstance().singleLogEnd("60", "30", "0", "1");
        Steps.settle();
        Games.cacheGames();
        GameModelSelectActivity screen = Robolectric.buildActivity(GameModelSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GameModelSelectActivity.class).putExtra(GameModelSelectActivity.FROM_GO, "1")).setup().get();
        assertEquals(me, ((TextView) screen.findViewById(R.id.tv_model_name)).getText().toString());
        // Exactly one round has been played, so the record reads one win and first place.
        assertEquals("获胜局数：1 / 赛季排名：1", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());

        screen.findViewById(R.id.iv_double).performClick();
        Intent two = Games.started(screen, GameModelStartActivity.class);
        assertEquals("1", two.getStringExtra("SELECT_MODEL_TYPE"));
        assertEquals("60", two.getStringExtra("GAME_ID"));
        screen.findViewById(R.id.iv_four).performClick();
        Intent four = Games.started(screen, GameModelStartActivity.class);
        assertEquals("2", four.getStringExtra("SELECT_MODEL_TYPE"));
        // The four-player mode uses game 61, not the 60 the two-player mode uses.
        assertEquals("61", four.getStringExtra("GAME_ID"));

        // the friends dialog the invite button opens heads its list with its word
        Steps.click(screen.findViewById(R.id.invite_qq_circle_bg));
        // The dialog is looked up with an empty tag in the platform fragment manager, not the
        // support one.
        GameFriendsDialog friends = (GameFriendsDialog) screen.getFragmentManager().findFragmentByTag("");
        assertTrue(Steps.showsText(friends.getView(), "邀请好友"));
        // Dismissing it keeps the dialog from staying on past the test.
        friends.dismiss();
    }
}

/*
 * Checks the result screen shown after a match, which is built from a JSON extra under KEY_PK_ID
 * holding the current player's uid, the game, the rank, the score and a data array of players.
 * result launches the screen; rivalRow keeps laying out the list until the rival's row shows the
 * follow state that the server reports. The tests cover row order and unfollowing, the rank header
 * and rank-up dialog after a reported score, and the star view's width scaling with its maximum.
 * Steps.settle after each test lets pending replies finish.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.dialog.GameUpgradeDialog;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.view.RankStarView;

@RunWith(RobolectricTestRunner.class)
public class GameEndingActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @After
    public void settle() throws Exception {
        Steps.settle();
    }

    /**
     * Builds one entry of the data array; gameName is "P" plus the uid, so each row's name can be
     * matched to its player.
     */
    private static JSONObject player(String uid, String rank, String score) throws Exception {
        return new JSONObject().put("uid", uid).put("rank", rank).put("score", score).put("gameName", "P" + uid);
    }

    private static GameEndingActivity result(String json) {
        return Robolectric.buildActivity(GameEndingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameEndingActivity.class).putExtra(GameEndingActivity.KEY_PK_ID, json)).setup().get();
    }

    /** Waits until the list is laid out with the rival's follow state from the server, and returns the rival's row. */
    private static View rivalRow(GameEndingActivity screen, int followBackground) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView_list);
        // Polls because the follow state arrives from the server after the first layout; measuring
        // with 0, 0 (unspecified) and then laying out makes the list create its rows.
        Steps.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // Row 1 is the rival because rows follow rank: the current player at rank 1 comes
            // first even though the data array lists the rival first.
            return list.getChildCount() == 2 && shadowOf(list.getChildAt(1).findViewById(R.id.btn_is_follow).getBackground()).getCreatedFromResId() == followBackground;
        });
        return list.getChildAt(1);
    }

    @Test
    public void resultListsPlayersByRankAndUnfollowsARival() throws Exception {
        Steps.device();
        String rival = Steps.loginByPhone("13800001021").getUid();
        String me = Chats.login("13800001022");
        Games.cacheGames();
        // Following the rival beforehand makes its row start in the followed state, which the
        // first rivalRow call expects as follow_false_bg.
        Steps.follow(rival);

        String json = new JSONObject().put("uid", me).put("gameId", "102").put("game", "五子棋").put("rank", "1")
                .put("score", "30").put("historyScore", "50").put("data", new JSONArray().put(player(rival, "2", "10")).put(player(me, "1", "30"))).toString();
        GameEndingActivity screen = result(json);
        assertEquals("30分", ((TextView) screen.findViewById(R.id.tv_current_score)).getText().toString());
        assertEquals("五子棋", ((TextView) screen.findViewById(R.id.tv_game_name)).getText().toString());
        // With these extras the ranking button is gone, match again is shown, and the
        // back-to-voice button and the not-full tip are hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_ranking).getVisibility());
        assertTrue(screen.findViewById(R.id.tv_match_agin).isShown());
        assertFalse(screen.findViewById(R.id.tv_back_voice).isShown());
        assertFalse(screen.findViewById(R.id.tv_not_full_tips).isShown());
        View row = rivalRow(screen, R.drawable.follow_false_bg);
        RecyclerView list = screen.findViewById(R.id.recyclerView_list);
        assertEquals("P" + me, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The current player's own row keeps its follow button invisible.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.btn_is_follow).getVisibility());

        row.findViewById(R.id.btn_is_follow).performClick();
        // The toast confirms the unfollow; a fresh screen opened from the same JSON must then show
        // the unfollowed background, so the change reached the server.
        Steps.await(() -> "取关成功".equals(Steps.lastToast()));
        screen.finish();
        rivalRow(result(json), R.drawable.follow_btn_bg);
    }

    @Test
    public void theRankHeaderShowsMyStageAndTheRankUpMyResultMade() throws Exception {
        Steps.device();
        String me = Chats.login("13800001023");
        Games.cacheGames();
        // Reporting a score of 30 for game 102 before opening the screen gives the header a server
        // total of 30.
        Games.report("102", "30");

        GameEndingActivity screen = result(new JSONObject().put("uid", me).put("gameId", "102").put("game", "五子棋").put("rank", "1")
                .put("score", "30").put("data", new JSONArray().put(player(me, "1", "30"))).toString());
        // The stage name comes from the server, so the test waits for it before reading the other
        // header fields.
        Steps.await(() -> "青铜".equals(((TextView) screen.findViewById(R.id.rank_name)).getText().toString()));
        assertEquals("累计积分30", ((TextView) screen.findViewById(R.id.tv_name_score)).getText().toString());
        // The rank-up dialog is looked up among the screen's fragments; get() throws if none is
        // found, which fails the test.
        GameUpgradeDialog rankUp = (GameUpgradeDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameUpgradeDialog).findFirst().get();
        assertEquals("五子棋 青铜", ((TextView) rankUp.getView().findViewById(R.id.tv_game_name_rank)).getText().toString());
        screen.finish();
    }

    @Test
    public void theRankStarsWidenWhenTheMaxGrows() throws Exception {
        Steps.device();
        String me = Chats.login("13800001024");
        GameEndingActivity screen = result(new JSONObject().put("uid", me).put("gameId", "102").put("game", "五子棋").put("rank", "1")
                .put("score", "30").put("data", new JSONArray().put(player(me, "1", "30"))).toString());
        RankStarView stars = screen.findViewById(R.id.rank_star);
        stars.measure(0, 0);
        stars.layout(0, 0, stars.getMeasuredWidth(), stars.getMeasuredHeight());
        // Width of the star view at its default maximum, which the division below treats as three
        // stars.
        int threeStars = stars.getMeasuredWidth();

        stars.setMax(5);
        // setMax must request a new layout so that the parents measure the view again.
        assertTrue(stars.isLayoutRequested());
        stars.measure(0, 0);
        // Width grows in step with the star count: for example, 90 px for three stars becomes 90 /
        // 3 * 5 = 150 px for five; the integer division comes first.
        assertEquals(threeStars / 3 * 5, stars.getMeasuredWidth());
        screen.finish();
    }
}

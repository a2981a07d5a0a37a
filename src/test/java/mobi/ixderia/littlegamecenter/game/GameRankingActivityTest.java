/*
 * Checks the ranking screen against the test servers in three cases. The first opens it for game
 * 102 after a reported score and a profile province, then checks the title, the user's own bottom
 * row, the two board tabs and the stage line. The second opens it for a game that has no scores
 * and expects both boards to show the empty text. The third opens it with no game id and expects
 * it to choose a game by itself.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class GameRankingActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void rankingOfTheAskedGameIsLoadedAndTitledWithMyProvince() throws Exception {
        Steps.device();
        String me = Steps.loginByPhone("13800001031").getNickname();
        // A score of 30 on game 102 puts this user on the board; the row checked at the end must
        // read 青铜II 30积分.
        Games.report("102", "30");
        // A one-element array lets the anonymous callback set a flag that the await lambda reads,
        // since both may only capture effectively final locals.
        boolean[] moved = new boolean[1];
        // Only the province argument is set, to 北京, so the second tab of the board is expected to
        // carry that name.
        AccountManager.newInstance().setUserData("", "", "", "", "北京", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                moved[0] = true;
            }

            @Override
            public void onUserDataFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        Steps.await(() -> moved[0]);
        GameRankingActivity screen = Robolectric.buildActivity(GameRankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameRankingActivity.class).putExtra(GameRankingActivity.GAME_ID, "102")).setup().get();
        // Runs main-looper work posted up to one second after setup, as the screen's first
        // requests are answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Steps.await(() -> ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString().equals("五子棋排行榜"));
        assertEquals(me, ((TextView) screen.findViewById(R.id.tv_bottom_name)).getText().toString());
        assertFalse(screen.findViewById(R.id.tv_click_login).isShown());
        // One GameRankingFragment per tab, so there are two boards.
        assertEquals(2, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GameRankingFragment).count());
        assertEquals("北京", ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).getText().toString());
        View page = screen.getWindow().getDecorView(); // laid out as on a phone: my row shows my stage and points
        // Exact 1080 by 1920 specs give the window a phone-sized layout, so the rows are laid out
        // before the first fragment's text is searched.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertTrue(Steps.showsText(screen.getSupportFragmentManager().getFragments().get(0).getView(), "青铜II 30积分"));
    }

    @Test
    public void bothBoardsOfAGameNobodyHasPlayedSayTheyAreEmpty() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001032");
        GameRankingActivity screen = Robolectric.buildActivity(GameRankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameRankingActivity.class).putExtra(GameRankingActivity.GAME_ID, "105")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Steps.await(() -> ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString().equals("你画我猜排行榜"));
        // Lets the boards' pending answers arrive before their empty text is counted.
        Steps.settle();
        // Counts only board fragments whose view shows 暂无排行, so both boards must be empty for the
        // count to be 2.
        assertEquals(2, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameRankingFragment && Steps.showsText(f.getView(), "暂无排行")).count());
    }

    @Test
    public void openedWithoutAGameItShowsTheDrawersFirstRankedGame() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001033");
        // The game list is fetched and cached before the screen is built with no GAME_ID.
        Games.cacheGames();
        GameRankingActivity screen = Robolectric.buildActivity(GameRankingActivity.class).setup().get(); // as a push or a link opens it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // With no game id in the intent, the title must come from a game the screen chooses
        // itself, here 跳一跳.
        Steps.await(() -> ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString().equals("跳一跳排行榜"));
        assertEquals(2, ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rv_game)).getAdapter().getItemCount());
        // Lets late answers arrive on this screen rather than on the next test's.
        Steps.settle();
    }
}

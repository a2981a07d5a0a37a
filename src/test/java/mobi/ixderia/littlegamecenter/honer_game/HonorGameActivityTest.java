/*
 * Tests the honour screen, a ViewPager whose pages (game honours, awards and a star page) each
 * fill from server answers. page finds a fragment's view by type among the screen's fragments and
 * returns null until one has a view, so callers poll with it. The tests check the empty pages for
 * a new player, a game card after two reported scores, that leaving before the star page answers
 * ends quietly, that the rules dialog survives recreation, and that the star adapter shows a
 * week's date range.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.dialog.HowtoPlayDialog;
import mobi.ixderia.littlegamecenter.game.Games;
import mobi.ixderia.littlegamecenter.honer_game.adapter.HonorStarAdapter;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
public class HonorGameActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @After
    public void settle() throws Exception {
        Steps.settle(); // the pages' answers (the star page's too) reach this test's screen, not the next test
    }

    /**
     * Returns the view of the first fragment of the type that has one; null while the page is not
     * yet created or has no view.
     */
    private static View page(HonorGameActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        return null;
    }

    @Test
    public void aNewPlayerSeesEmptyHonourGamesAndAwards() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001041");
        HonorGameActivity screen = Robolectric.buildActivity(HonorGameActivity.class).setup().get();
        // The hidden produce button tells that the server's answer came; the empty view shows only then.
        Steps.await(() -> page(screen, HonorGameFragment.class).findViewById(R.id.tv_produce).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page(screen, HonorGameFragment.class).findViewById(R.id.ll_empty).getVisibility());

        // The award indicator switches the pager to index 1; the award page may not exist yet, so
        // the wait checks that it is not null before reading it.
        screen.findViewById(R.id.indicator_award).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        Steps.await(() -> page(screen, HonorAwardFragment.class) != null
                && page(screen, HonorAwardFragment.class).findViewById(R.id.recyclerview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page(screen, HonorAwardFragment.class).findViewById(R.id.ll_empty).getVisibility());
        assertTrue(Steps.showsText(page(screen, HonorAwardFragment.class).findViewById(R.id.ll_empty), "去冲榜"));
    }

    @Test
    public void aGamePlayedShowsItsRoundsStagePointsAndBest() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001042");
        // Two reports for game 101, of 20 and then 35, lead the card below to show 2 rounds, 20 +
        // 35 = 55 points and a best of 35.
        Games.report("101", "20");
        Games.report("101", "35");
        HonorGameActivity screen = Robolectric.buildActivity(HonorGameActivity.class).setup().get();
        RecyclerView list = page(screen, HonorGameFragment.class).findViewById(R.id.recyclerview);
        // Waits for the adapter to hold items, then lays the list out so that the first card
        // exists as a child view.
        Steps.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View card = list.getChildAt(0);
        assertEquals("跳一跳", ((TextView) card.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_game_total_times)).getText().toString());
        assertEquals("青铜 II", ((TextView) card.findViewById(R.id.tv_game_king_name)).getText().toString());
        assertEquals("55积分", ((TextView) card.findViewById(R.id.tv_game_king_score)).getText().toString());
        assertEquals("最高分 35", ((TextView) card.findViewById(R.id.tv_game_topest_score)).getText().toString());
        // the rank labels show with their rows only (one of the two rows is always hidden)
        assertEquals(card.findViewById(R.id.ll_game_lable).isShown(), card.findViewById(R.id.tv_game_lable).isShown());
        assertEquals(card.findViewById(R.id.ll_game_lable_rank).isShown(), card.findViewById(R.id.iv_game_lable_rank).isShown());
    }

    @Test
    public void leavingBeforeTheStarPageAnswersClosesQuietly() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001043");
        ActivityController<HonorGameActivity> controller = Robolectric.buildActivity(HonorGameActivity.class).setup();
        Steps.settle(); // the first two pages' answers
        controller.get().findViewById(R.id.indicator_star).performClick(); // the star page asks the server
        controller.get().findViewById(R.id.tvBack).performClick(); // and the user leaves before it answers
        controller.pause().stop().destroy();
        Steps.settle(); // the star page's answer reaches its fragment after the screen is gone
        // Reaching this line without an error from the late answer is the check; isDestroyed
        // confirms the teardown finished.
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void thePopularityRulesStayWhenTheScreenIsMadeAgain() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001045");
        ActivityController<HonorGameActivity> controller = Robolectric.buildActivity(HonorGameActivity.class).setup();
        controller.get().findViewById(R.id.indicator_star).performClick();
        Steps.await(() -> page(controller.get(), HonorStarFragment.class) != null);
        // Tapping the popularity label opens the rules dialog, a fragment that page can find again
        // after the screen is recreated.
        Steps.click(page(controller.get(), HonorStarFragment.class).findViewById(R.id.tv_renqi));
        controller.recreate(); // the device turns
        Steps.await(() -> page(controller.get(), HowtoPlayDialog.class) != null);
        // The recreated dialog must still show the rank rules text rather than anything else.
        assertEquals(controller.get().getString(R.string.how_to_play_rank),
                ((TextView) page(controller.get(), HowtoPlayDialog.class).findViewById(R.id.tv_rule_content)).getText().toString());
    }

    @Test
    public void theStarListShowsAWeekAsTheJourneyAnswersIt() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001044");
        HonorGameActivity screen = Robolectric.buildActivity(HonorGameActivity.class).setup().get();
        // A single week is built straight from JSON with Gson, in the entity's own shape, without
        // the server.
        HonerStarEntity.ListBeanX week = new Gson().fromJson("{\"act_id\":1,\"act_date_desc\":\"06.02-06.08\",\"list\":[{\"rank\":\"1\","
                + "\"game_id\":\"101\",\"worship_cnt\":\"2\",\"gameInfo\":{\"game_id\":\"101\",\"game_name\":\"跳一跳\"}}]}", HonerStarEntity.ListBeanX.class);
        // The adapter is tested on its own inside a new RecyclerView, apart from the screen's
        // pager.
        HonorStarAdapter adapter = new HonorStarAdapter(screen);
        adapter.updateData(Collections.singletonList(week));
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first row's time field shows act_date_desc exactly as given.
        assertEquals("06.02-06.08", ((TextView) list.getChildAt(0).findViewById(R.id.item_honer_time)).getText().toString());
    }
}

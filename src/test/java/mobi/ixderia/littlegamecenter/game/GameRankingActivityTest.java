package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
public class GameRankingActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void rankingOfTheAskedGameIsLoadedAndTitled() throws Exception {
        Steps.device();
        String me = Steps.loginByPhone("13800001031").getNickname();
        GameRankingActivity screen = Robolectric.buildActivity(GameRankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameRankingActivity.class).putExtra(GameRankingActivity.GAME_ID, "102")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Steps.await(() -> ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString().equals("五子棋排行榜"));
        assertEquals(me, ((TextView) screen.findViewById(R.id.tv_bottom_name)).getText().toString());
        assertFalse(screen.findViewById(R.id.tv_click_login).isShown());
        assertEquals(2, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GameRankingFragment).count());
    }
}

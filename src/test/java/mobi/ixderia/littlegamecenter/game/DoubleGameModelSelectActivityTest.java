/*
 * Robolectric check of the two-player game's mode screen, run against servers that @BeforeClass
 * starts once for the class. Each screen is built by modes(), which caches the game list and then
 * opens the screen for game 30 with all lifecycle steps done. The double button must pass the game
 * id and name on to the matching screen and finish. The single button must start the Cocos
 * activity with one player and finish. Since a click finishes its screen, each mode needs a screen
 * of its own.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
public class DoubleGameModelSelectActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** The game list as the home tab caches it, then the mode screen of the two-player game. */
    private static DoubleGameModelSelectActivity modes() throws Exception {
        // Caching comes before the build, so the screen is created with the cached list already in
        // place.
        Games.cacheGames();
        return Robolectric.buildActivity(DoubleGameModelSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DoubleGameModelSelectActivity.class).putExtra("GAME_ID", "30")).setup().get();
    }

    @Test
    public void twoPlayerModeOpensMatchingAndSingleModeStartsTheGameAlone() throws Exception {
        Steps.device();
        String me = Steps.loginByPhone("13800001051").getNickname();
        DoubleGameModelSelectActivity screen = modes();
        // The name label shows the nickname of the user who just logged in by phone.
        assertEquals(me, ((TextView) screen.findViewById(R.id.tv_model_name)).getText().toString());

        screen.findViewById(R.id.iv_double).performClick();
        Intent matching = Games.started(screen, GameDoubleMachingActivity.class);
        assertEquals("30", matching.getStringExtra("GAME_ID"));
        assertEquals("桌球", matching.getStringExtra("GAME_NAME"));
        assertTrue(screen.isFinishing());

        // A fresh screen is built because the first one is already finishing after its double-mode
        // click.
        DoubleGameModelSelectActivity again = modes();
        again.findViewById(R.id.iv_single).performClick();
        JSONObject game = new JSONObject(Games.started(again, CocosAcvity.class).getStringExtra("GAME_DATA"));
        assertEquals("1", game.getString("gameType"));
        // The single mode runs game 31 and not the 30 passed as GAME_ID, so the id in GAME_DATA is
        // not a copy of the extra.
        assertEquals("31", game.getString("gameId"));
        assertEquals(1, game.getJSONArray("userDate").length());
        assertTrue(again.isFinishing());
    }
}

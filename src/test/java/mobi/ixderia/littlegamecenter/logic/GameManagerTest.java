/*
 * Requests the game list through GameManager with a Calls.Result and checks that it contains known
 * games. It also checks that the list was written to the default Realm, where game 102 must be
 * stored under its name.
 */
package mobi.ixderia.littlegamecenter.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.modle.GameList;

@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void gameListArrivesAndIsStored() {
        Calls.Result<List<GameList>> r = new Calls.Result<>();
        GameManager.newInstance().requestGameList(r);
        r.await();

        List<String> names = new ArrayList<>();
        for (GameList g : r.data) names.add(g.getGame_name());
        // The names are given as the failure message, so a miss shows the whole list.
        assertTrue(names.toString(), names.contains("五子棋") && names.contains("跳一跳"));
        // Querying Realm after await proves the list was stored by the time the callback ran.
        assertEquals("五子棋", Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", "102").findFirst().getGame_name());
    }
}

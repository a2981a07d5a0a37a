/*
 * Robolectric tests of what SpApi keeps across logins and launches. Logout clears the saved login
 * but keeps settings. Privacy consent persists into the next launch. The room music path is
 * written to the private preferences file. Loading stored games from Realm leaves no instance open
 * on the reading thread. The test servers start once for the class; login and game data come from
 * the Steps and Games helpers.
 */
package mobi.ixderia.littlegamecenter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import io.realm.Realm;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.game.Games;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.login.LauncherActivity;
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
public class SpApiTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void theSavedLoginHoldsUntilLogoutWhichKeepsTheSettings() throws Exception {
        String uid = Steps.loginByPhone("13700170201").getUid();
        // Sound effects are switched off before logout, so the last check shows that logout did
        // not reset this setting.
        SpApi.setSoundEffect(false);
        assertTrue(AccountManager.newInstance().isLogin());
        assertEquals(uid, AccountManager.newInstance().getLoginUid());
        assertEquals(uid, AccountManager.newInstance().getLoginUser().getUid());

        SpApi.logout();

        assertFalse(AccountManager.newInstance().isLogin());
        // After logout the login uid reads as an empty string, not null, while the user object is
        // null.
        assertEquals("", AccountManager.newInstance().getLoginUid());
        assertNull(AccountManager.newInstance().getLoginUser());
        assertFalse(SpApi.getSoundEffect());
    }

    private static LauncherActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A short idle runs the launcher's posted start-up work, and running pending transactions
        // then makes a newly added dialog fragment findable by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        activity.getFragmentManager().executePendingTransactions();
        return activity;
    }

    @Test
    public void privacyConsentIsRememberedSoTheNextLaunchAsksNoMore() {
        LauncherActivity first = launch();
        ((DialogFragment) first.getFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        LauncherActivity next = launch();
        // On the second launch no dialog sits under the empty tag, and the launcher goes straight
        // to home.
        assertNull(next.getFragmentManager().findFragmentByTag(""));
        assertEquals(HomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRoomMusicPathIsKeptInThePrivateFile() {
        SpApi.setPlayPath("/sdcard/music/song.mp3");

        assertEquals("/sdcard/music/song.mp3", SpApi.getPlayPath());
        // The value is searched for among all entries of the private file, so the test does not
        // depend on the key's name.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SP_NAME_PRIVATE, Context.MODE_PRIVATE)
                .getAll().containsValue("/sdcard/music/song.mp3"));
    }

    @Test
    public void loadingTheStoredGamesLeavesNoRealmInstanceOpen() throws Exception {
        Games.cacheGames();
        List<?>[] games = new List<?>[1];
        boolean[] closed = new boolean[1];
        // A thread of its own, so only this call's instances are counted.
        Thread reader = new Thread(() -> {
            games[0] = SpApi.loadGameObjects(RuntimeEnvironment.getApplication());
            Realm realm = Realm.getDefaultInstance();
            realm.close();
            // Realm counts instances per thread, and getDefaultInstance reuses any that are still
            // open. If loadGameObjects had left one open, this close would take the count from 2
            // to 1 and isClosed would be false.
            closed[0] = realm.isClosed();
        });
        reader.start();
        reader.join();

        // A non-empty list shows the read reached the games that Games.cacheGames stored.
        assertFalse(games[0].isEmpty());
        assertTrue(closed[0]);
    }
}

/*
 * Checks that a game package served over HTTP on port 18080 is downloaded, unpacked and recorded.
 * The first test goes through FileDownloadManager and unZipGame, then checks that the version is
 * stored under "mac" plus the game id, so that GameContentIfElse.ifElseDownGame asks for a
 * download only when the version differs. The second test goes through DownNewFile and checks that
 * unpacking overwrites a file already sitting in the game's folder. Each test first runs
 * Steps.device() and then Steps.downloader(), so FileDownloader starts with no database left from
 * an earlier application and with its services bound in-process.
 */
package mobi.ixderia.littlegamecenter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadManagerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void aDownloadedPackageIsUnzippedAndRecordedAsTheGamesCurrentVersion() throws Exception {
        // device() must come first, because it binds the services by component; downloader() then
        // rebinds the FileDownloader services for their exact intents.
        Steps.device();
        Steps.downloader();
        Application app = RuntimeEnvironment.getApplication();
        GameList game = new GameList();
        game.setGame_id("101");
        game.setHot_update_version("3");
        // The host comes from a system property, and the port is fixed at 18080.
        game.setHot_update_url("http://" + System.getProperty("littlegame.server.host") + ":18080/games/101.zip");
        // With nothing unpacked yet, version "3" counts as needing a download.
        assertTrue(GameContentIfElse.ifElseDownGame(app, "101", "3"));

        boolean[] done = new boolean[1];
        // The target path is derived from the URL by GameDownloadUtils. Only completed() is
        // overridden, so a failed download leaves done false, and await() then fails after five
        // seconds.
        FileDownloadManager.getInstance().addDownloadGameTask(game.getHot_update_url(), GameDownloadUtils.getGameDownloadPath(app, game.getHot_update_url()),
                new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        FileDownloadManager.getInstance().unZipGame(app, game);
                        done[0] = true;
                    }
                });
        // While the task is queued or running, isDownload reports the URL; once the task
        // completes, the check at the end expects false.
        assertTrue(FileDownloadManager.getInstance().isDownload(game.getHot_update_url()));
        Steps.await(() -> done[0]);

        // The package's start page must exist as a file under the folder that gainGameFile gives
        // for game 101.
        assertTrue(new File(GameContentIfElse.gainGameFile(app, "101"), "index.html").isFile());
        // unZipGame recorded version "3" under the key "mac101".
        assertEquals("3", SpApi.getStringByKey(app, "mac101", ""));
        // Worked case: the stored version is "3", so asking for "3" gives false and asking for "4"
        // gives true.
        assertFalse(GameContentIfElse.ifElseDownGame(app, "101", "3"));
        assertTrue(GameContentIfElse.ifElseDownGame(app, "101", "4"));
        assertFalse(FileDownloadManager.getInstance().isDownload(game.getHot_update_url()));
    }

    @Test
    public void anUpdateUnzippedIntoTheFolderOfAnEarlierVersionReplacesItsFiles() throws Exception {
        Steps.device();
        Steps.downloader();
        Application app = RuntimeEnvironment.getApplication();
        // The earlier version's start page, still in the folder the update unpacks to: NewGameDialog deletes nothing first.
        File page = new File(app.getFilesDir(), "littleGame.output.nomedia/104/index.html");
        // Creates the game-104 folder so the old page can be written before any download.
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        boolean[] done = new boolean[1];
        // onError throws, so a failed fetch or unpack stops the test right away instead of leaving
        // await() to time out.
        new DownNewFile().queryImageCollection(app, "http://" + System.getProperty("littlegame.server.host") + ":18080/games/104.zip", "",
                new DownNewFile.UnPackageImageListener() {
                    @Override
                    public void onSuccess(String gamePath, String gameName) {
                        done[0] = true;
                    }

                    @Override
                    public void onError() {
                        throw new AssertionError("download failed");
                    }

                    @Override
                    public void onProgress(int p, int pc) {
                    }
                });
        Steps.await(() -> done[0]);

        // The page now holds the packaged content, so the old bytes were overwritten in place.
        assertEquals("<html><title>104</title></html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }
}

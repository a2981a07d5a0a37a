/*
 * Robolectric tests that open the app's web screens (game, outside-game, common, login and honor
 * pages) against servers started once per class. They check what each page loads, how links are
 * routed, and what the native bridge does when page script calls it. The bridge is read back from
 * the shadow WebView and called directly, as page JavaScript would. Results are observed through
 * the last URL the WebView loaded, the fragments that are shown, or the next activity the
 * application started. Asynchronous work is driven by idling the main looper, either until a
 * condition holds or for a fixed length of simulated time.
 */
package mobi.ixderia.littlegamecenter.webgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.ixderia.sgadsproxy.SGAdsProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.ShareWebDialog;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankDialog;
import mobi.ixderia.littlegamecenter.honer_game.view.WebViewHonorActivity;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.util.JumpUtils;

@RunWith(RobolectricTestRunner.class)
public class WebGameScreensTest {
    /**
     * Every screen is pointed at this play page for uid 10001 on port 18080. The host is read from
     * a system property, so the test run must set littlegame.server.host.
     */
    private static final String PAGE = "http://" + System.getProperty("littlegame.server.host") + ":18080/webgame/play?uid=10001";

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once before any test in the class, so every test can assume the servers are already
        // up.
        TestServers.start();
    }

    /**
     * Polls for up to five seconds of wall-clock time and idles the main looper on each pass, so
     * posted callbacks get a chance to run. The final assert makes a timeout fail the test instead
     * of letting it go on silently.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // idle() only runs tasks that are already due and does not advance the simulated
            // clock. Delayed tasks therefore still need idleFor.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Builds the launch intent with the URL, game id 7, version 1 and portrait extras that the
     * game screens read. setup() then drives the activity through create, start and resume.
     */
    private static <T extends Activity> T startGame(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("URL", PAGE)
                .putExtra("GAME_ID", "7").putExtra("GAME_VERSION", "1").putExtra("screen_orientation", "portrait");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Flushes work that the activity posted during setup, such as the initial page load,
        // before the caller inspects the WebView.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView x5Page(Activity activity) {
        // The game WebView is added as the first child of the webview_game container, not declared
        // under that id. So the container is cast and its child 0 is taken.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webview_game)).getChildAt(0);
    }

    @Test
    public void x5GameLoadsItsPageAndTheGameCanCloseIt() {
        X5WebGameActivity game = startGame(X5WebGameActivity.class);
        assertEquals(PAGE, shadowOf(x5Page(game)).getLastLoadedUrl());
        // The object registered as "ClientNative" is the activity itself, so bridge calls land
        // directly on the activity.
        X5WebGameActivity bridge = (X5WebGameActivity) shadowOf(x5Page(game)).getJavascriptInterface("ClientNative");
        assertSame(game, bridge);

        bridge.finishGame();
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameWhosePageNeverReportsLoadedClosesAfterFifteenSeconds() {
        // Two instances are started, but only the second tells the activity that its page has
        // loaded. The first acts as the control.
        X5WebGameActivity stuck = startGame(X5WebGameActivity.class);
        X5WebGameActivity loaded = startGame(X5WebGameActivity.class);
        ((X5WebGameActivity) shadowOf(x5Page(loaded)).getJavascriptInterface("ClientNative")).hideLodingView();

        // Advances simulated time past the fifteen-second limit so that the delayed close task
        // fires. The loaded game survives, which shows that hideLodingView cancels or disarms that
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(stuck.isFinishing());
        assertFalse(loaded.isFinishing());
    }

    @Test
    public void outsideGameHearsThatAnAdWithoutFillFailed() throws Exception {
        // The ad proxy is a process-wide singleton. It is initialised only if an earlier test has
        // not done so already, and the test then waits until initialisation reports success.
        if (!SGAdsProxy.getSGAdsProxy().initSuccess()) {
            SGAdsProxy.getSGAdsProxy().initADConfig();
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SGAdsProxy.getSGAdsProxy().initSuccess();
            }
        });
        final X5WebOutsideGameActivity game = startGame(X5WebOutsideGameActivity.class);
        assertEquals(PAGE, shadowOf(x5Page(game)).getLastLoadedUrl());

        ((X5WebOutsideGameActivity) shadowOf(x5Page(game)).getJavascriptInterface("ClientNative")).showAdsWithScene("ruchangjuan001");
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is reported back to the page by loading a javascript URL that calls
        // callbackAdsWithScene with 'FAIL'.
        assertEquals("javaScript:callbackAdsWithScene('FAIL')", shadowOf(x5Page(game)).getLastLoadedUrl());
    }

    @Test
    public void aReportedScoreShowsInTheGamesRankDialog() throws Exception {
        // Logs in through the shared steps and uses game id 1607 rather than 7, so that this
        // game's leaderboard starts with no scores.
        Steps.loginByPhone("13800001607");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5WebOutsideGameActivity.class).putExtra("URL", PAGE)
                .putExtra("GAME_ID", "1607").putExtra("GAME_VERSION", "1").putExtra("screen_orientation", "portrait");
        X5WebOutsideGameActivity game = Robolectric.buildActivity(X5WebOutsideGameActivity.class, intent).setup().get();
        X5WebOutsideGameActivity bridge = (X5WebOutsideGameActivity) shadowOf(x5Page(game)).getJavascriptInterface("ClientNative");
        // With no scores yet, the rank dialog shows its empty-board text.
        bridge.gainGameRank(); // before any score the board says so
        Steps.await(() -> game.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WebGameRankDialog && f.getView() != null
                && Steps.showsText(f.getView(), "暂无数据")));
        // Closes the empty-board dialog so that the later wait can only be satisfied by a dialog
        // opened after the score was sent.
        for (android.support.v4.app.Fragment f : game.getSupportFragmentManager().getFragments())
            if (f instanceof WebGameRankDialog) ((WebGameRankDialog) f).dismiss();
        Steps.settle();
        // Settling between the calls lets the score upload finish before the rank is requested
        // again.
        bridge.sendGameScore("321");
        Steps.settle();
        bridge.gainGameRank();

        // The fresh dialog must show the score 321 with its unit suffix and first place on the
        // overall board, since it is the only score for this game.
        Steps.await(() -> game.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WebGameRankDialog && f.getView() != null
                && "321分".equals(((TextView) f.getView().findViewById(R.id.tv_rank_score)).getText().toString())
                && "总榜第1名".equals(((TextView) f.getView().findViewById(R.id.tv_rank_num)).getText().toString())));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheGameWhileTheGamesOwnPagesLoadInIt() {
        String level = PAGE + "&level=2", other = "https://news.example/today";
        // Every screen is checked the same way, because each installs its own WebViewClient.
        for (Class<? extends Activity> screen : Arrays.asList(X5WebGameActivity.class, X5WebOutsideGameJsActivity.class, X5WebOutsideGameActivity.class)) {
            WebView page = x5Page(startGame(screen));
            // A link on the game's own host with extra query parameters stays in the WebView,
            // which means it becomes the last loaded URL.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, level);
            // A link to a different host is not loaded in the WebView. Instead it is handed out as
            // an ACTION_VIEW intent with that URI.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, other);
            assertEquals(level, shadowOf(page).getLastLoadedUrl());
            // getNextStartedActivity removes the intent from the queue, so each pass through the
            // loop sees only the intent started by its own screen.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(Uri.parse(other), sent.getData());
        }
    }

    @Test
    public void aPayLinkHandsAGoodsNameWithAnAmpersandToThePayPageWhole() {
        X5WebOutsideGameActivity game = startGame(X5WebOutsideGameActivity.class);
        WebView page = x5Page(game);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "lingyoucq://pay?goods=1&price=6&order=A100&goodID=g1&srvName=s1&body=" + Uri.encode("金币&礼包") + "&appkey=k1");
        game.getFragmentManager().executePendingTransactions();
        // The pay fragment is looked up under the empty tag. Its payUrl argument is the address
        // that is handed to the pay page.
        Uri payUrl = Uri.parse(((WebGamePayLoading) game.getFragmentManager().findFragmentByTag("")).getArguments().getString("payUrl"));
        // The subject on the pay URL must decode back to the full name including the ampersand,
        // and the price of 6 must be carried over unchanged.
        assertEquals("金币&礼包", payUrl.getQueryParameter("subject"));
        assertEquals("6", payUrl.getQueryParameter("price"));
    }

    @Test
    public void outsideJsGameTellsThePageWhenTheLogonIsRejected() throws Exception {
        final X5WebOutsideGameJsActivity game = startGame(X5WebOutsideGameJsActivity.class);
        assertEquals(PAGE, shadowOf(x5Page(game)).getLastLoadedUrl());

        ((X5WebOutsideGameJsActivity) shadowOf(x5Page(game)).getJavascriptInterface("ClientNative")).validateLogon("10001", "sso_badtoken");
        // Validation goes over the network, so the test waits for the callbackValidate 'FAIL' URL
        // instead of checking right away.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "javaScript:callbackValidate('FAIL')".equals(shadowOf(x5Page(game)).getLastLoadedUrl());
            }
        });
    }

    @Test
    public void commonPageSharesTheDownloadedPictureThroughQq() throws Exception {
        // Registers a package with the name that the share button targets, so the share path finds
        // it installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        SpApi.saveUserInfo("10001", "token");
        // The share picture download binds FileDownloader's service, which the host does not bind by itself.
        Steps.downloader();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewCommonActivity.class)
                .putExtra(WebViewCommonActivity.URL, PAGE).putExtra(WebViewCommonActivity.TITLE, "活动");
        WebViewCommonActivity page = Robolectric.buildActivity(WebViewCommonActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.chat_webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        final File picture = new File(Constant.ROOT_DIRECTORY, "share.s");
        // ROOT_DIRECTORY was fixed from the first test's external folder, which a device keeps and Robolectric drops.
        picture.getParentFile().mkdirs();
        try {
            ((WebViewCommonActivity) shadowOf(web).getJavascriptInterface("JsJump")).setShareDiglog();
            page.getFragmentManager().executePendingTransactions();
            ShareWebDialog share = (ShareWebDialog) page.getFragmentManager().findFragmentByTag("");
            // FileDownloader hands its result to the UI thread a few milliseconds later, so the clock moves on too.
            long end = System.currentTimeMillis() + 5000;
            while (!picture.exists() && System.currentTimeMillis() < end) {
                // Each pass advances simulated time by 10 ms, so FileDownloader's delayed hand-off
                // to the UI thread can run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // Clicks the share target in the dialog once the picture exists, or once five seconds
            // have passed.
            share.getDialog().findViewById(R.id.invite_qq_bg).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("com.tencent.mobileqq", sent.getPackage());
            // The share must be an ACTION_SEND intent aimed at that package, carrying the
            // downloaded file as EXTRA_STREAM.
            assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            // The picture is deleted even if an assert fails, so a later test never finds a stale
            // file.
            picture.delete();
        }
    }

    @Test
    public void commonPageJumpToAGameMissingFromTheListStartsNothing() {
        SpApi.saveUserInfo("10001", "token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewCommonActivity.class)
                .putExtra(WebViewCommonActivity.URL, PAGE).putExtra(WebViewCommonActivity.TITLE, "活动");
        WebViewCommonActivity page = Robolectric.buildActivity(WebViewCommonActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.chat_webview);
        ((WebViewCommonActivity) shadowOf(web).getJavascriptInterface("JsJump")).GoTo(JumpUtils.PUBLIC_API_TYPE_WEB_GAME, "40404");
        // An unknown game must start no activity at all, so the queue of started activities is
        // empty.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginAndHonorPagesLoadTheirAddress() {
        Activity login = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.load_url, PAGE)).setup().get();
        // The login page wraps its WebView in the service_webview container. The honor page,
        // below, uses that id for the WebView itself.
        assertEquals(PAGE, shadowOf((WebView) ((ViewGroup) login.findViewById(R.id.service_webview)).getChildAt(0)).getLastLoadedUrl());

        Activity honor = Robolectric.buildActivity(WebViewHonorActivity.class,
                new Intent().putExtra("load_url", PAGE)).setup().get();
        WebView web = honor.findViewById(R.id.service_webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The honor page must also register its HonorShare bridge for the page script.
        assertTrue(shadowOf(web).getJavascriptInterface("HonorShare") != null);
    }
}

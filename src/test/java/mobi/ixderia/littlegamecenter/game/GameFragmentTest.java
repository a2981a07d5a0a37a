/*
 * Robolectric checks of the home screen's game tab. A ViewPager holds three pages (team-up,
 * many-player and single), each filled with its section from the servers that @BeforeClass starts.
 * page() opens home through Rooms, moves the pager and waits until the page's doubleBattleList
 * reaches the expected size. card() then lays the page's RecyclerView out at phone size so it can
 * find a card by game id. Tapping a card must start the right screen: a web game, the mode screen,
 * a Cocos game after its package downloads, a voice room after a team-up match, or the double
 * hall. @After closes everything that Rooms opened.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.eventbus.VoiceGameMatchingEvent;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebGameActivity;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Set by page(), so each test reads the home that its latest page() call opened.
     */
    private HomeActivity home;

    @After
    public void closeHome() {
        Rooms.closeAll();
    }

    /** Opens home on the game tab, moves its pager to the given page and waits for that page's list from the server. */
    private GameFragment page(int index, int size) throws Exception {
        // A null intent lets Rooms open HomeActivity with its default start.
        home = Rooms.open(HomeActivity.class, null);
        ((ViewPager) home.gameFragment.getView().findViewById(R.id.viewpager)).setCurrentItem(index, false);
        // A one-slot array lets the polling lambda hand back the fragment it finds.
        GameFragment[] page = new GameFragment[1];
        Steps.await(() -> {
            for (Fragment f : home.gameFragment.getChildFragmentManager().getFragments())
                if (f.getClass() == new Class<?>[]{GameFragmentItemByTogether.class, GameFragmentItemByMany.class, GameFragmentItemBySingle.class}[index])
                    page[0] = (GameFragment) f;
            // The list size is how the wait knows the server's answer has arrived, since the page
            // exists before its data does.
            return page[0] != null && page[0].doubleBattleList.size() == size;
        });
        return page[0];
    }

    private static List<String> ids(GameFragment page) {
        List<String> ids = new ArrayList<>();
        for (GameList g : page.doubleBattleList) ids.add(g.getGame_id());
        return ids;
    }

    /** The card of the game, with the list laid out as on a phone. */
    private static View card(GameFragment page, String gameId) {
        // Exact 1080×1920 specs make the list bind as many cards as a phone screen shows, so
        // findViewHolderForAdapterPosition can return a holder for a card on screen.
        page.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.mRecyclerView.layout(0, 0, 1080, 1920);
        // An id that is not in the list gives index -1 and no holder, so the call ends in a
        // NullPointerException.
        return page.mRecyclerView.findViewHolderForAdapterPosition(ids(page).indexOf(gameId)).itemView;
    }

    private static void tap(GameFragment page, String gameId) {
        card(page, gameId).performClick();
    }

    /** The texts a view shows within itself. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children, so only text a
        // user could see is collected.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Each card of the page shows its name (a 组队 card its room kind's) once, and no blank text. */
    private static void eachCardShowsItsNameOnce(GameFragment page) {
        for (GameList g : page.doubleBattleList)
            assertEquals(Collections.singletonList("23".equals(g.getGame_type()) ? g.getGotetherGame().getTitle() : g.getGame_name()), texts(card(page, g.getGame_id())));
    }

    @Test
    public void eachPageListsItsSectionFromTheServer() throws Exception {
        Steps.device();
        GameFragment together = page(0, 2);
        // Ids must match in the server's order, which the page keeps.
        assertEquals("[1001, 1002]", ids(together).toString());
        eachCardShowsItsNameOnce(together);
        GameFragment many = page(1, 5);
        assertEquals("[102, 104, 60, 30, 390]", ids(many).toString());
        eachCardShowsItsNameOnce(many);
        GameFragment single = page(2, 2);
        assertEquals("[101, 103]", ids(single).toString());
        eachCardShowsItsNameOnce(single);
        assertFalse(Steps.showsText(home.getWindow().getDecorView(), "重试")); // the retry shows only with a failed first load
    }

    @Test
    public void tappingAWebGameOpensItsAddress() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001002");
        tap(page(2, 2), "103");

        Intent web = Games.started(home, X5WebGameActivity.class);
        // The URL extra has the test server's host, taken from the littlegame.server.host system
        // property.
        assertEquals(System.getProperty("littlegame.server.host"), android.net.Uri.parse(web.getStringExtra("URL")).getHost());
        assertEquals("103", web.getStringExtra("GAME_ID"));
    }

    @Test
    public void tappingAGameOfTwoModesOpensItsModeScreen() throws Exception {
        Steps.device();
        Steps.downloader();
        Steps.loginByPhone("13800001005");
        tap(page(1, 5), "30");

        assertEquals("30", Games.started(home, DoubleGameModelSelectActivity.class).getStringExtra(DoubleGameModelSelectActivity.GAME_ID));
        Steps.settle();
    }

    @Test
    public void aVisitorTappingAGameIsLoggedInAndTheGameStarts() throws Exception {
        Steps.device();
        GameFragment single = page(2, 2);
        // A visitor sees the login layout; its being gone after the tap shows the tap logged the
        // visitor in before the game started.
        assertEquals(View.VISIBLE, single.layoutLogin.getVisibility());
        tap(single, "103");

        assertEquals("103", Games.started(home, X5WebGameActivity.class).getStringExtra("GAME_ID"));
        assertEquals(View.GONE, single.layoutLogin.getVisibility());
    }

    /** Counts the match notices the app's socket services post (each service of an earlier test posts its own). */
    public static class Matches {
        /**
         * Counted on the main thread, so no other thread touches it.
         */
        int posted;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(VoiceGameMatchingEvent event) {
            posted++;
        }
    }

    @Test
    public void aTeamUpMatchClosesItsDialogAndOpensTheRoomTheServerPutTheUserIn() throws Exception {
        Steps.device();
        String me = Steps.loginByPhone("13800001004").getUid();
        // Clearing the flag and then waiting for it to be set again makes sure the page has logged
        // its socket in afresh before the tap.
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        GameFragment together = page(0, 2);
        Steps.await(() -> SocketLoginStatus.getInstance().isSocketLoginStatus());
        // Toasts are reset so the count compared below starts at zero.
        ShadowToast.reset();
        Matches matches = new Matches();
        EventBus.getDefault().register(matches);
        tap(together, "1001");

        Intent opened = Games.started(home, VoiceRoomActivity.class);
        EventBus.getDefault().unregister(matches);
        assertEquals(matches.posted, ShadowToast.shownToastCount()); // a 匹配成功 from the page that asked, not one per page
        VoiceRoomActivity room = Rooms.open(VoiceRoomActivity.class, opened);
        // The match dialog must be removed once the room is opened.
        assertFalse(together.mTogetherGameMatchDialog.isAdded());
        // Waits until the room shows its member area and lists the logged-in uid among the
        // members.
        Steps.await(() -> room.findViewById(R.id.rela_scroll).getVisibility() == View.VISIBLE && room.isExsistAllMember(me));
        assertTrue(Steps.showsText(room.findViewById(R.id.tv_voice_room_title), "一起来聊天"));
    }

    @Test
    public void tappingTheDoubleHallOpensTheDoubleRoomAndAgainAfterBack() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001006");
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        GameFragment many = page(1, 5);
        Steps.await(() -> SocketLoginStatus.getInstance().isSocketLoginStatus());
        tap(many, "390");

        // The started intent is fed straight into Rooms.open, so the hall runs as it would after
        // the tap.
        VoiceDoubleRoomActivity hall = Rooms.open(VoiceDoubleRoomActivity.class, Games.started(home, VoiceDoubleRoomActivity.class));
        Steps.await(() -> hall.joinChannelSuccess && "390".equals(hall.getmRoomId()));
        try {
            hall.onBackPressed(); // no guide mask shown: back leaves at once, the user still in the hall
            assertTrue(hall.isFinishing());
            tap(many, "390"); // the hall is no one's own room: it opens again without asking to leave it
            Games.started(home, VoiceDoubleRoomActivity.class);
        } finally {
            // The float view is removed even if a check fails, so it does not stay on into later
            // tests.
            FloatViewManager.get().removeFloatView();
        }
    }

    @Test
    public void tappingASingleGameNotOnTheDeviceDownloadsItsPackageAndStartsIt() throws Exception {
        Steps.device();
        Steps.downloader();
        Steps.loginByPhone("13800001003");
        tap(page(2, 2), "101");

        JSONObject data = new JSONObject(Games.started(home, CocosAcvity.class).getStringExtra("GAME_DATA"));
        assertEquals("101", data.getString("gameId"));
        // The downloaded package is unpacked at gamePath with an index.html, which is what the
        // Cocos activity is given.
        assertTrue(new File(data.getString("gamePath"), "index.html").isFile());
        Steps.settle();
    }
}

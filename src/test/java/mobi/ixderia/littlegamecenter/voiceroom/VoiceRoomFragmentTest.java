/*
 * Checks the home screen's voice tab under Robolectric: it lists the server's room categories,
 * shows seat counts on room cards, and starts a room when an empty category is tapped.
 * openVoiceTab() is the shared path through all three tests. It logs in a device code, starts the
 * IM service, opens HomeActivity with the socket marked logged out and waits for the socket login
 * to set it back. It then switches to the voice tab and waits for the tab's adapter to fill. Every
 * screen opened through Rooms is closed after each test.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomFragmentTest {
    @After
    public void closeScreens() {
        Rooms.closeAll();
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Matches the tab by its VoiceRoomByNotTitleFragment class and hands it back as a
     * VoiceRoomFragment. With no such fragment added, the test fails at once rather than waiting.
     */
    private static VoiceRoomFragment voiceTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof VoiceRoomByNotTitleFragment) return (VoiceRoomFragment) f;
        throw new AssertionError("no voice tab");
    }

    /** Home for a visitor of this device code, its socket logged in, on the voice tab once the tab's list is in. */
    private static VoiceRoomFragment openVoiceTab(String device) throws Exception {
        Rooms.login(device);
        Rooms.imService();
        Rooms.device(HomeActivity.class);
        // Cleared before home opens, so the wait below sees home's own socket login, not a status
        // left true by an earlier test.
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        HomeActivity home = Rooms.open(HomeActivity.class, null);
        Rooms.until(() -> SocketLoginStatus.getInstance().isSocketLoginStatus());
        home.findViewById(R.id.iv_voice).performClick();
        // Runs the fragment work queued by the tab click, so the voice fragment is in the manager
        // before voiceTab looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        VoiceRoomFragment tab = voiceTab(home);
        // The tab counts as loaded once its adapter holds any item.
        Rooms.until(() -> tab.adapter.getItemCount() > 0);
        return tab;
    }

    @Test
    public void voiceTabListsTheServersCategoriesLeavingOutChatRooms() throws Exception {
        assertEquals(2, openVoiceTab("rooms-list").adapter.getItemCount()); // of the server's three, type 270 left out
    }

    /**
     * Walks the whole view tree depth first and collects the text of every non-empty tv_room_num
     * view; empty ones are skipped, so cards without a count are not checked.
     */
    private static void seats(View v, List<String> out) {
        if (v.getId() == R.id.tv_room_num && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) seats(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void aRoomOnTheVoiceTabShowsItsPlayersOverItsSeats() throws Exception {
        int[] id = new int[1];
        try (Socket owner = Rooms.otherPlayerCreates("990041", 1, "来聊天", id)) {
            View list = openVoiceTab("rooms-tab-seats").getView().findViewById(R.id.recycler_view);
            // The list must be measured and laid out by hand before its rows exist as child views
            // to search.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            List<String> shown = new ArrayList<>();
            seats(list, shown);
            assertFalse(shown.isEmpty());
            // Every count shown must end in /8, that is a seat total of 8 whatever the number
            // taken; the string itself is the failure message.
            for (String s : shown) assertTrue(s, s.endsWith("/8"));
        }
    }

    @Test
    public void creatingARoomFromTheVoiceTabOpensIt() throws Exception {
        VoiceRoomFragment tab = openVoiceTab("rooms-tab-create");
        View list = tab.getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewById(R.id.rl_empty).performClick(); // the first category has no room yet: its empty area creates one

        Rooms.until(() -> {
            Intent started = shadowOf(tab.getActivity()).getNextStartedActivity(); // the room, past what else home starts
            // Comparing a ComponentName built from the activity also requires the app's own
            // package, not just the class name.
            return started != null && new ComponentName(tab.getActivity(), VoiceRoomActivity.class).equals(started.getComponent());
        });
    }
}

package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;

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

    private static VoiceRoomFragment voiceTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof VoiceRoomByNotTitleFragment) return (VoiceRoomFragment) f;
        throw new AssertionError("no voice tab");
    }

    @Test
    public void voiceTabListsTheServersCategoriesLeavingOutChatRooms() throws Exception {
        Rooms.login("rooms-list");
        Rooms.imService();
        Rooms.device(HomeActivity.class);
        HomeActivity home = Rooms.open(HomeActivity.class, null);
        home.findViewById(R.id.iv_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VoiceRoomFragment tab = voiceTab(home);
        Rooms.until(() -> tab.adapter.getItemCount() > 0);
        assertEquals(2, tab.adapter.getItemCount()); // of the server's three, type 270 left out
    }
}

/*
 * Drives VoiceMgr's voice link from a bare activity that implements AGEventHandler and records
 * each callback as a string, so tests can assert the join and leave events in order. The first
 * test grants the microphone permission, saves a user id and expects a join, then a leave. The
 * second skips the grant and expects a permission request and no events. waitForEvents pumps the
 * main looper until enough events are recorded or five seconds pass.
 */
package mobi.ixderia.littlegamecenter.agora.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.api.SpApi;

@RunWith(RobolectricTestRunner.class)
public class VoiceMgrTest {
    /** A screen that talks over the voice link, as the chat and room screens do. */
    public static class VoiceScreen extends Activity implements AGEventHandler {
        /**
         * Appended in callback order; the tests read entries by index, so the join must land at 0
         * and the leave at 1.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onError(int error) {
            events.add("error " + error);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            events.add("joined " + channel + " as " + uid);
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats status) {
            events.add("left");
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        }
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    private static void waitForEvents(VoiceScreen screen, int count) {
        // Wall-clock deadline of five seconds; when it passes the loop just returns, and the
        // following assertion reports the missing event, e.g. get(0) on an empty list throws
        // IndexOutOfBoundsException.
        long end = System.currentTimeMillis() + 5000;
        while (screen.events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void voiceLinkJoinsTheChannelThroughTheWorkerAndLeavesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The saved uid "10077" is the one the join event must report, giving "joined
        // chat_10077_10078 as 10077".
        SpApi.saveUserInfo("10077", "token");
        VoiceScreen screen = Robolectric.buildActivity(VoiceScreen.class).setup().get();

        VoiceMgr.getInstance().startLianmaiForNormal(screen, "chat_10077_10078");
        waitForEvents(screen, 1);
        assertEquals("joined chat_10077_10078 as 10077", screen.events.get(0));

        VoiceMgr.getInstance().leaveLianmaiVoiceRoom("chat_10077_10078");
        waitForEvents(screen, 2);
        assertEquals("left", screen.events.get(1));
    }

    @Test
    public void withoutTheMicrophonePermissionItAsksAndJoinsNothing() {
        SpApi.saveUserInfo("10079", "token");
        VoiceScreen screen = Robolectric.buildActivity(VoiceScreen.class).setup().get();

        VoiceMgr.getInstance().startLianmaiForNormal(screen, "chat_10079_10080");
        shadowOf(Looper.getMainLooper()).idle();

        // Without a RECORD_AUDIO grant the screen is expected to ask for a permission with request
        // code 101 instead of joining.
        assertEquals(101, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertTrue(screen.events.isEmpty());
    }
}

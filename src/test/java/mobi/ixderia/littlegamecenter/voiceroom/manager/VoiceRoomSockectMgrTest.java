/*
 * Tests VoiceRoomSockectMgr's enter, mic-request and exit messages against a live socket server. A
 * second SocketPeer in the same room sees each notification the manager's sends cause. Before each
 * test the IM connection is closed, a device is set up and this test registers on EventBus.
 * Afterwards it unregisters and closes IM again, so no socket or subscriber carries into the next
 * test. The enter reply reaches the app as a VoiceRoomEnterRoomReceiveEvent, which the subscriber
 * keeps in a field.
 */
package mobi.ixderia.littlegamecenter.voiceroom.manager;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Common.PkPlayerInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.SocketPeer;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomSockectMgrTest {
    /**
     * Written by the EventBus subscriber and read by the await in the test; it stays null until
     * the enter reply arrives.
     */
    private VoiceRoomEnterRoomReceiveEvent entered;

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Chats.closeIm();
        Steps.device();
        EventBus.getDefault().register(this);
    }

    @After
    public void leaveSocket() {
        EventBus.getDefault().unregister(this);
        Chats.closeIm();
    }

    @Subscribe
    public void on(VoiceRoomEnterRoomReceiveEvent e) {
        entered = e;
    }

    @Test
    public void enteringTakingAMicAndLeavingReachTheOthersInTheRoom() throws Exception {
        // The uid from the phone login is what the other peer must see in each notification.
        int me = Integer.parseInt(Steps.loginByPhone("13800018010").getUid());
        Chats.connectIm(HomeActivity.class);
        try (SocketPeer other = new SocketPeer(1800010)) {
            // The other player enters room 18010 first and reads its own enter notification. The
            // next CMD_PLF_AC_ENTER_NTF it reads is then the one this app's entry causes.
            other.send(PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, 18010, Platform.MsgPlfAcEnterReq.newBuilder().setId(18010)
                    .setInfo(PkPlayerInfo.newBuilder().setUid(other.uid)).build());
            other.next(PLATFORM_CMD.CMD_PLF_AC_ENTER_NTF);

            VoiceRoomSockectMgr.getInstance().sendSokectEnterRoomData("18010", 0);
            assertEquals(me, Platform.MsgPlfAcEnterNtf.parseFrom(other.next(PLATFORM_CMD.CMD_PLF_AC_ENTER_NTF)).getInfo().getUid());
            Steps.await(() -> entered != null);
            // Two players in the reply: the peer already inside and this app's user.
            assertEquals(2, Platform.MsgPlfAcEnterRep.parseFrom(entered.getChatData()).getData().getInfoCount());

            VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ_VALUE, 0, 1, "18010", 0);
            // The mic request is checked only through the peer's success notification carrying
            // this user's uid.
            assertEquals(me, Platform.MsgPlfAcMikeSuccessNtf.parseFrom(other.next(PLATFORM_CMD.CMD_PLF_AC_MIKE_SUCCESS_NTF)).getUid());

            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ_VALUE, "18010");
            // The exit notification must name both this user and the room that was left.
            Platform.MsgPlfAcExitNtf left = Platform.MsgPlfAcExitNtf.parseFrom(other.next(PLATFORM_CMD.CMD_PLF_AC_EXIT_NTF));
            assertEquals(me, left.getUid());
            assertEquals(18010, left.getId());
        }
    }

    @Test
    public void leavingWithoutALoggedInSocketAsksToRetry() throws Exception {
        // The toast is asserted right after the call with no wait, so the logged-out refusal must
        // happen within the call itself.
        SocketLoginStatus.getInstance().setSocketLoginStatus(false);
        VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ_VALUE, "18011");
        assertEquals("退出失败，请重试", Steps.lastToast());
    }
}

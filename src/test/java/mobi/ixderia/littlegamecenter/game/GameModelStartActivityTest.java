/*
 * Tests the screen where a game mode is chosen and a match or team room starts, in each case for
 * game 60 in mode 1 as built by modeOneOfGameSixty. The first test plays an invited friend through
 * a SocketPeer: the screen sends the friend a chat notice carrying a team room id, the friend
 * enters that room, and the leader's start must produce a match notice and a game launch whose
 * data names both players. The other tests check that single matching shows no invite buttons,
 * that backing out after starting and choosing the positive button keeps the screen matching, and
 * that the mode arrow opens and closes the list. Each test destroys its controller in a finally
 * block.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.protobuf.Empty;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.SocketPeer;

@RunWith(RobolectricTestRunner.class)
public class GameModelStartActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void anInvitedFriendJoinsTheTeamRoomAndTheLeaderStartsTheGameForBoth() throws Exception {
        Steps.device();
        Chats.login("13800001242");
        Games.cacheGames();
        // Connects IM for this screen class so that platform messages reach it; it is closed again
        // in the finally block.
        Chats.connectIm(GameModelStartActivity.class);
        ActivityController<GameModelStartActivity> controller = null;
        // The peer acts as uid 77242, the same uid passed as SHARE_USER_ID, so the screen's invite
        // goes to it.
        try (SocketPeer friend = new SocketPeer(77242)) {
            // Entry 3 with FROM_GO_TYPE 1 plus the friend's uid, name and empty head opens the
            // two-player team room with that friend invited.
            controller = Robolectric.buildActivity(GameModelStartActivity.class, modeOneOfGameSixty("3").putExtra(GameModelStartActivity.FROM_GO_TYPE, "1")
                    .putExtra(GameModelStartActivity.SHARE_USER_ID, "77242").putExtra(GameModelStartActivity.SHARE_USER_NAME, "Friend")
                    .putExtra(GameModelStartActivity.SHARE_USER_HEAD, "")).setup();
            GameModelStartActivity screen = controller.get();
            assertEquals("双人模式", ((TextView) screen.findViewById(R.id.tv_out)).getText().toString());
            assertFalse(screen.findViewById(R.id.tv_in_top).isShown());
            assertTrue(Steps.showsText(screen.findViewById(R.id.tv_share), "邀请好友")); // the team room invites, and shows no wait before its start
            assertFalse(screen.findViewById(R.id.tv_maching_time).isShown() || screen.findViewById(R.id.tv_maching_tips).isShown());
            assertFalse(screen.findViewById(R.id.ni_head_third).isShown() || screen.findViewById(R.id.ni_head_four).isShown()); // two seats in the two-player mode
            // The invite arrives as a chat notice, and the game inside it carries the team room id
            // to enter.
            String room = Platform.MsgPlfChatNtf.parseFrom(friend.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo().getGame().getRoomId();
            // The room id, parsed to a long, goes as the request's second argument.
            friend.send(PLATFORM_CMD.CMD_PLF_GP_ENTER_REQ, Long.parseLong(room), Empty.getDefaultInstance());
            Platform.MsgPlfGpEnterRep entered = Platform.MsgPlfGpEnterRep.parseFrom(friend.next(PLATFORM_CMD.CMD_PLF_GP_ENTER_REP));
            assertEquals(0, entered.getRcode());
            assertEquals(60, entered.getType());
            // The reply must carry code 0, type 60 matching the game, and two info entries, one
            // for each of the two seats.
            assertEquals(2, entered.getInfoCount());

            Steps.click(screen.findViewById(R.id.iv_start_game));
            // Blocks until the friend receives the match notice, so the match exists before the
            // launch is checked.
            Platform.MsgPlfPkMatchNtf match = Platform.MsgPlfPkMatchNtf.parseFrom(friend.next(PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF));
            JSONObject game = new JSONObject(Games.started(screen, CocosAcvity.class).getStringExtra("GAME_DATA"));
            assertEquals("60", game.getString("gameId"));
            assertEquals(2, game.getJSONArray("userDate").length());
            // Entry 1 of userDate is the friend, so the leader is entry 0.
            assertEquals(77242, game.getJSONArray("userDate").getJSONObject(1).getInt("uid"));
            assertTrue(game.getBoolean("fromTeam"));
            // The launch's pkId must equal the id in the friend's match notice, which ties the
            // game to this match.
            assertEquals(match.getId(), game.getInt("pkId"));
        } finally {
            if (controller != null) controller.destroy();
            Chats.closeIm();
        }
    }

    @Test
    public void singleMatchingOffersNoInvites() throws Exception {
        Steps.device();
        Chats.login("13800001243");
        Games.cacheGames();
        // Entry 1 with no type is the single-matching start in this test.
        ActivityController<GameModelStartActivity> controller = Robolectric.buildActivity(GameModelStartActivity.class, modeOneOfGameSixty("1")).setup();
        try {
            GameModelStartActivity screen = controller.get();
            assertFalse(screen.findViewById(R.id.invite_qq_bg).isShown() || screen.findViewById(R.id.invite_wechat_bg).isShown()
                    || screen.findViewById(R.id.invite_qq_circle_bg).isShown());
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void theHostWhoStartedCanStillTapStartInTheBackDialog() throws Exception {
        Steps.device();
        Chats.login("13800001244");
        Games.cacheGames();
        ActivityController<GameModelStartActivity> controller = Robolectric.buildActivity(GameModelStartActivity.class, modeOneOfGameSixty("3").putExtra(GameModelStartActivity.FROM_GO_TYPE, "0")).setup();
        try {
            GameModelStartActivity screen = controller.get();
            // The host starts matching first; pressing back then brings up a confirm dialog
            // instead of leaving.
            Steps.click(screen.findViewById(R.id.iv_start_game));
            screen.onBackPressed();
            Steps.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
            // After the positive button the screen stays open and keeps showing the matching tips.
            assertFalse(screen.isFinishing());
            assertTrue(screen.findViewById(R.id.tv_maching_tips).isShown());
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void theModeArrowShowsTheListClosedAfterItClosesTheList() throws Exception {
        Steps.device();
        Chats.login("13800001245");
        Games.cacheGames();
        ActivityController<GameModelStartActivity> controller = Robolectric.buildActivity(GameModelStartActivity.class, modeOneOfGameSixty("3").putExtra(GameModelStartActivity.FROM_GO_TYPE, "0")).setup();
        try {
            GameModelStartActivity screen = controller.get();
            // The first tap opens the mode list and selects the arrow; the second tap must close
            // the list and clear the selection.
            Steps.click(screen.findViewById(R.id.ctv_out));
            assertTrue(screen.findViewById(R.id.tv_in_top).isShown() && screen.findViewById(R.id.ctv_out).isSelected());
            Steps.click(screen.findViewById(R.id.ctv_out));
            assertFalse(screen.findViewById(R.id.tv_in_top).isShown() || screen.findViewById(R.id.ctv_out).isSelected());
        } finally {
            controller.destroy();
        }
    }

    /** The start screen of game 60 in mode 1, opened from the given entry. */
    private static Intent modeOneOfGameSixty(String fromGo) {
        return new Intent(RuntimeEnvironment.getApplication(), GameModelStartActivity.class)
                .putExtra(GameModelStartActivity.SELECT_MODEL_TYPE, "1").putExtra(GameModelStartActivity.GAME_ID, "60")
                .putExtra(GameModelStartActivity.FROM_GO, fromGo);
    }
}

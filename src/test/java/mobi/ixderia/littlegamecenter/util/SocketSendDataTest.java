/*
 * Checks that a team-game invite sent over the IM socket reaches a second logged-in client with
 * the game's id, name and room. It also checks that one chat row is stored for that peer. The game
 * list is fetched and awaited before the socket connects, so game 61 can be found among the stored
 * games.
 */
package mobi.ixderia.littlegamecenter.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.proto.ChatLog;

@RunWith(RobolectricTestRunner.class)
public class SocketSendDataTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    @After
    public void leaveSocket() {
        // Each test connects the IM socket itself, so the socket is closed after every test.
        Chats.closeIm();
    }

    @Test
    public void aTeamInviteCarriesTheStoredGameToThePeerAndIntoTheChat() throws Exception {
        String me = Steps.loginByPhone("13700170301").getUid();
        // A one-element array lets the anonymous callback set a flag that the await lambda can
        // read.
        final boolean[] games = new boolean[1];
        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> list) {
                games[0] = true;
            }

            @Override
            public void onRequestError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        Steps.await(() -> games[0]);
        Chats.connectIm(HomeActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1703001)) {
            // The arguments are the peer uid, a display name, an empty third argument, game id 61
            // and room 17. The peer must see room 17 as the string "17".
            SocketSendData.inviteTeamGame(String.valueOf(peer.uid), "Peer" + peer.uid, "", "61", 17);

            ChatLog.ChatItem got = peer.nextChat();
            assertEquals(ChatLog.MsgType.INVITE_TEAM_GAME, got.getMsgType());
            assertEquals(61, got.getGame().getGameId());
            assertEquals("组队夺旗四人", got.getGame().getGameName());
            assertEquals("17", got.getGame().getRoomId());
        }
        // Counted after the peer has closed: exactly one chat-table row between me and uid
        // 1703001.
        assertEquals(1, Chats.rows(HGDBConfig.ChatTable.CHAT_URI, me, 1703001, ""));
    }
}

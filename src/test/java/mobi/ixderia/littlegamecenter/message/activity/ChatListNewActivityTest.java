/*
 * Robolectric tests of the one-to-one chat screen. They cover sending and receiving texts, stored
 * history, opened photos, sends with no socket, a peer who blocked the user, the online header,
 * game and team invites, messages held while offline, and card-type messages. Tests log in with
 * Chats and usually connect the IM socket with connectIm before opening the chat. They play the
 * other user with a Chats.Peer that writes and reads protocol frames directly. State is read from
 * the MessageList adapter through shown, where index 0 is the newest message, and from the chat
 * tables through Chats.rows. leaveSocket closes the IM services after each test.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.game.Games;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.view.slide.ViewPhotoSlideActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatListNewActivityTest {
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
        // Shuts down this test's IM service, so it doesn't take frames meant for the next test.
        Chats.closeIm();
    }

    /** A peer's invite to play 五子棋 (game 102). */
    private static ChatLog.ChatItem.Builder gomokuInvite() {
        // An invite card for game id 102 named 五子棋. The refuse, expiry and accept tests share it,
        // and the caller may add an update time before sending.
        return ChatLog.ChatItem.newBuilder().setMsgType(ChatLog.MsgType.INVITE)
                .setGame(ChatLog.Game.newBuilder().setGameId(102).setGameName("五子棋").setGameImage("http://img/102.png"));
    }

    private static ChatListNewActivity open(int peer) {
        // The screen takes the peer's uid and name as string extras and a type of "0"; the name
        // matches the "Peer" plus uid that Peer.say sends.
        Intent intent = new Intent().putExtra(ChatListNewActivity.KEY_USER_ID, String.valueOf(peer))
                .putExtra(ChatListNewActivity.KEY_USER_NAME, "Peer" + peer).putExtra(ChatListNewActivity.KEY_TYPE, "0");
        return Robolectric.buildActivity(ChatListNewActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<MyMessage> shown(ChatListNewActivity chat) {
        // The adapter's live message list, with the newest message at index 0.
        return ((MsgListAdapter<MyMessage>) ((MessageList) chat.findViewById(R.id.msg_list)).getAdapter()).getMessageList();
    }

    @Test
    public void aTextReachesThePeerAndItsAnswerIsShownStoredAndReloaded() throws Exception {
        String me = Chats.login("13900140001");
        // Connects the socket before the chat opens, with the chat as the top screen.
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1400001)) {
            ChatListNewActivity chat = open(peer.uid);
            EditText input = chat.findViewById(R.id.et_chat_input);
            input.setText("hello peer");
            chat.findViewById(R.id.btn_send).performClick();

            // Sending delivers the text to the peer as a chat notification whose sender is this
            // user, and clears the input.
            ChatLog.ChatItem got = peer.nextChat();
            assertEquals("hello peer", got.getContent());
            assertEquals(me, String.valueOf(got.getSend().getUid()));
            assertEquals("", input.getText().toString());
            // The sent message is marked SEND_SUCCEED and stored once under its own message id.
            MyMessage sent = shown(chat).get(0);
            assertEquals(IMessage.MessageStatus.SEND_SUCCEED, sent.getMessageStatus());
            assertEquals(1, Chats.rows(HGDBConfig.ChatTable.CHAT_URI, me, peer.uid, " AND message_id = ?", sent.getMessageId()));

            // The peer's answer appears at index 0 as a received text and is stored under the id
            // the peer chose, 140000101.
            peer.sayText(Long.parseLong(me), 140000101L, "hello back");
            Steps.await(() -> shown(chat).size() == 2);
            MyMessage answer = shown(chat).get(0);
            assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), answer.getType());
            assertEquals("hello back", answer.getText());
            Steps.await(() -> Chats.rows(HGDBConfig.ChatTable.CHAT_URI, me, peer.uid, " AND message_id = ?", "140000101") == 1);

            // A second chat screen reloads both messages from the table, newest first: the answer,
            // then the sent text.
            ChatListNewActivity again = open(peer.uid);
            Steps.await(() -> shown(again).size() == 2);
            assertEquals("hello back", shown(again).get(0).getText());
            assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), shown(again).get(0).getType());
            assertEquals("hello peer", shown(again).get(1).getText());
            assertEquals(IMessage.MessageType.SEND_TEXT.ordinal(), shown(again).get(1).getType());
        }
    }

    @Test
    public void tappingAReceivedPhotoOpensTheViewerAtThatPhotoAmongAllOfTheChat() throws Exception {
        String me = Chats.login("13900140002");
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1400002)) {
            ChatListNewActivity chat = open(peer.uid);
            // Two photos are sent one at a time, each awaited before the next, so they arrive in
            // order.
            for (int i = 1; i <= 2; i++) {
                peer.say(Long.parseLong(me), 140000200L + i, ChatLog.ChatItem.newBuilder().setMsgType(ChatLog.MsgType.PIC).setUrl("http://pic/" + i + ".png"));
                final int n = i;
                Steps.await(() -> shown(chat).size() == n);
            }
            // Index 0 is the second photo, the newest one.
            assertEquals(IMessage.MessageType.RECEIVE_IMAGE.ordinal(), shown(chat).get(0).getType());

            // Tapping the newest photo's bubble opens the viewer with both photos of the chat in
            // its pager, starting at item 1.
            Chats.row(chat.findViewById(R.id.msg_list), 0).findViewById(R.id.msg_bubble).performClick();
            Intent viewer = shadowOf(chat).getNextStartedActivity();
            assertEquals(ViewPhotoSlideActivity.class.getName(), viewer.getComponent().getClassName());
            ViewPager pager = Robolectric.buildActivity(ViewPhotoSlideActivity.class, viewer).setup().get().findViewById(R.id.pager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
        }
    }

    @Test
    public void withoutTheSocketATextIsKeptAsFailedForResending() throws Exception {
        String me = Chats.login("13900140003");
        // No connectIm here, so the socket is not logged in when the text is sent.
        ChatListNewActivity chat = open(1400003);
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("anyone?");
        chat.findViewById(R.id.btn_send).performClick();

        // The message is marked SEND_FAILED at once, its row shows the resend control, and the
        // table keeps it with message_state 102, the value the query filters on.
        MyMessage sent = shown(chat).get(0);
        assertEquals(IMessage.MessageStatus.SEND_FAILED, sent.getMessageStatus());
        assertEquals(View.VISIBLE, Chats.row(chat.findViewById(R.id.msg_list), 0).findViewById(R.id.msg_resend).getVisibility());
        assertEquals(1, Chats.rows(HGDBConfig.ChatTable.CHAT_URI, me, 1400003, " AND message_id = ? AND message_state = 102", sent.getMessageId()));
    }

    @Test
    public void aPeerWhoBlockedTheUserGetsNothingAndTheTextIsRefused() throws Exception {
        String me = Chats.login("13900140004");
        String blocker = Chats.login("13900140005");
        final boolean[] blocked = new boolean[1];
        // Still logged in as the second account, requestReport is sent for the first with "1"; the
        // test then logs the first account back in and expects its texts to that account to be
        // refused.
        AccountManager.newInstance().requestReport(me, "1", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String message) {
                blocked[0] = true;
            }

            @Override
            public void onRequestAuthCodeFailed(String message) {
                throw new AssertionError(message);
            }
        });
        Steps.await(() -> blocked[0]);
        Chats.login("13900140004");
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(Integer.parseInt(blocker))) {
            ChatListNewActivity chat = open(peer.uid);
            TextView online = chat.findViewById(R.id.tv_online_or_not);
            // Waiting for the header's online colour shows the peer's online state has loaded
            // before anything is sent.
            Steps.await(() -> online.getCurrentTextColor() == chat.getResources().getColor(R.color.color_FF85DA46));
            ((EditText) chat.findViewById(R.id.et_chat_input)).setText("hi");
            chat.findViewById(R.id.btn_send).performClick();

            List<MyMessage> list = shown(chat);
            // The refusal adds an EVENT row with the message_rejection text at index 0, and the
            // text itself, now below it, is SEND_FAILED.
            assertEquals(IMessage.MessageType.EVENT.ordinal(), list.get(0).getType());
            assertEquals(chat.getString(R.string.message_rejection), list.get(0).getText());
            assertEquals(IMessage.MessageStatus.SEND_FAILED, list.get(1).getMessageStatus());
            // The blocker sends a ping to itself; reading that ping as its next chat notification
            // shows the refused text never reached it.
            peer.sayText(peer.uid, 140000401L, "ping");
            assertEquals("ping", peer.nextChat().getContent());
        }
    }

    @Test
    public void theHeaderSaysOfflineForAPeerOffTheSocketAndOnlineOnceItIsOn() throws Exception {
        String other = Chats.login("13900140060");
        Chats.login("13900140061");
        // The other account never logs onto the socket here, so the header settles on 离线
        // (offline).
        TextView offline = open(Integer.parseInt(other)).findViewById(R.id.tv_online_or_not);
        Steps.await(() -> "离线".equals(offline.getText().toString()));
        // A Peer with that uid brings it online, and a newly opened chat reads 在线 (online).
        try (Chats.Peer peer = new Chats.Peer(Integer.parseInt(other))) {
            TextView online = open(peer.uid).findViewById(R.id.tv_online_or_not);
            Steps.await(() -> "在线".equals(online.getText().toString()));
        }
    }

    @Test
    public void refusingAReceivedGameInviteAnswersThePeerAndTheCardStaysClosedWhenReopened() throws Exception {
        String me = Chats.login("13900140006");
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1400006)) {
            ChatListNewActivity chat = open(peer.uid);
            peer.say(Long.parseLong(me), 140000601L, gomokuInvite());
            Steps.await(() -> shown(chat).size() == 1);
            // The received invite shows a refuse button on its card.
            View refuse = Chats.row(chat.findViewById(R.id.msg_list), 0).findViewById(R.id.msg_refuse);
            assertEquals(View.VISIBLE, refuse.getVisibility());
            refuse.performClick();

            // Refusing sends the peer a REJECT item that carries the invite's own message id,
            // 140000601.
            ChatLog.ChatItem answer = peer.nextChat();
            assertEquals(ChatLog.MsgType.REJECT, answer.getMsgType());
            assertEquals(140000601L, answer.getMsgId());
            // The local card keeps status INVITE, and its refuse button is hidden at once.
            assertEquals(IMessage.MessageStatus.INVITE, shown(chat).get(0).getMessageStatus());
            assertEquals(View.GONE, Chats.row(chat.findViewById(R.id.msg_list), 0).findViewById(R.id.msg_refuse).getVisibility());

            // The stored invite is awaited before a new screen reloads it; the reloaded card hides
            // accept and reads 约战已失效 (invite no longer valid).
            Steps.await(() -> Chats.rows(HGDBConfig.ChatTable.CHAT_URI, me, peer.uid, " AND message_id = ?", "140000601") == 1);
            ChatListNewActivity again = open(peer.uid);
            Steps.await(() -> shown(again).size() == 1);
            View card = Chats.row(again.findViewById(R.id.msg_list), 0);
            assertEquals(View.GONE, card.findViewById(R.id.msg_accept).getVisibility());
            assertEquals("约战已失效", ((TextView) card.findViewById(R.id.msg_game_state)).getText().toString());
        }
    }

    @Test
    public void aReceivedGameInviteLeftOpenExpiresAtItsDeadlineAndCanNoLongerBeAnswered() throws Exception {
        String me = Chats.login("13900140010");
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1400010)) {
            ChatListNewActivity chat = open(peer.uid);
            // Sent 57 s ago: its one-minute deadline comes while the chat stays open.
            peer.say(Long.parseLong(me), 140001001L, gomokuInvite()
                    .setUpdateTime((int) (System.currentTimeMillis() / 1000) - 57));
            // Accept is visible at first. With the invite sent 57 s ago, about 3 s remain, and the
            // next await must poll past that deadline until the card hides accept.
            Steps.await(() -> shown(chat).size() == 1);
            assertEquals(View.VISIBLE, Chats.row(chat.findViewById(R.id.msg_list), 0).findViewById(R.id.msg_accept).getVisibility());

            Steps.await(() -> Chats.row(chat.findViewById(R.id.msg_list), 0).findViewById(R.id.msg_accept).getVisibility() == View.GONE);
            View card = Chats.row(chat.findViewById(R.id.msg_list), 0);
            // Refuse is hidden as well, and the state line shows chat_game_invalid.
            assertEquals(View.GONE, card.findViewById(R.id.msg_refuse).getVisibility());
            assertEquals(chat.getString(R.string.chat_game_invalid), ((TextView) card.findViewById(R.id.msg_game_state)).getText().toString());
        }
    }

    @Test
    public void aTeamInviteIsAcceptedFromTheChatAndJoinsThePeersTeam() throws Exception {
        String me = Chats.login("13900140007");
        // Loads the game list into the cache before the folder and version keys make game 60 look
        // downloaded.
        Games.cacheGames();
        // The team game's package is already on the device, as after its first download.
        File game = new File(RuntimeEnvironment.getApplication().getFilesDir(), "60");
        game.mkdirs();
        SpApi.putStringByGameKey(RuntimeEnvironment.getApplication(), "60", game.getPath());
        SpApi.putStringByKey(RuntimeEnvironment.getApplication(), "mac60", "1");
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1400007)) {
            // The peer creates a team of type 60 with two places and reads the team id from the
            // create reply.
            peer.send(PLATFORM_CMD.CMD_PLF_GP_CREATE_REQ, peer.uid, Platform.MsgPlfGpCreateReq.newBuilder().setType(60).setMaxMember(2).build());
            int team = Platform.MsgPlfGpCreateRep.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_GP_CREATE_REP)).getId();
            ChatListNewActivity chat = open(peer.uid);
            // The team invite carries that id as its room id, which accepting uses to join the
            // peer's team.
            peer.say(Long.parseLong(me), 140000701L, ChatLog.ChatItem.newBuilder().setMsgType(ChatLog.MsgType.INVITE_TEAM_GAME)
                    .setGame(ChatLog.Game.newBuilder().setGameId(60).setGameName("组队夺旗").setGameImage("http://img/60.png").setRoomId(String.valueOf(team))));
            Steps.await(() -> shown(chat).size() == 1);
            Chats.row(chat.findViewById(R.id.msg_list), 0).findViewById(R.id.msg_accept).performClick();

            // Accepting marks the card INVITE_SUCCESS, and the peer gets an enter notification
            // naming this user's uid.
            Steps.await(() -> shown(chat).get(0).getMessageStatus() == IMessage.MessageStatus.INVITE_SUCCESS);
            assertEquals(Integer.parseInt(me), Platform.MsgPlfGpEnterNtf.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_GP_ENTER_NTF)).getInfo().getUid());
        }
    }

    @Test
    public void aTextSentWhileTheUserWasOfflineArrivesWhenItsSocketLogsIn() throws Exception {
        String me = Chats.login("13900140009");
        try (Chats.Peer peer = new Chats.Peer(1400009)) {
            // The peer sends while this user has no socket login. Reading CHAT_REP confirms the
            // server took the text before anything connects.
            peer.sayText(Long.parseLong(me), 140000901L, "are you there?");
            peer.next(PLATFORM_CMD.CMD_PLF_CHAT_REP);
            // The chat opens first and the socket logs in after, and the held text then appears in
            // it.
            ChatListNewActivity chat = open(peer.uid);
            Chats.connectIm(ChatListNewActivity.class);
            Steps.await(() -> shown(chat).size() == 1);
            assertEquals("are you there?", shown(chat).get(0).getText());
        }
    }

    @Test
    public void acceptingAReceivedGameInviteStartsTheGame() throws Exception {
        String me = Chats.login("13900140008");
        Games.cacheGames();
        // Game 102 installed as a finished download leaves it: its folder and version (GameDownUtil).
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "102");
        assertTrue(folder.isDirectory() || folder.mkdirs());
        SpApi.putStringByGameKey(RuntimeEnvironment.getApplication(), "102", folder.getPath());
        SpApi.putStringByKey(RuntimeEnvironment.getApplication(), "mac102", "1");
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1400008)) {
            ChatListNewActivity chat = open(peer.uid);
            peer.say(Long.parseLong(me), 140000801L, gomokuInvite());
            Steps.await(() -> shown(chat).size() == 1);
            Chats.row(chat.findViewById(R.id.msg_list), 0).findViewById(R.id.msg_accept).performClick();

            // Accepting answers the peer with ACCEPT, the peer gets a match notification of type
            // 102, and a CocosAcvity starts whose GAME_DATA names game 102.
            assertEquals(ChatLog.MsgType.ACCEPT, peer.nextChat().getMsgType());
            assertEquals(102, Platform.MsgPlfPkMatchNtf.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF)).getType());
            Intent game = Games.started(chat, CocosAcvity.class);
            assertTrue(game.getStringExtra("GAME_DATA").contains("\"gameId\":102"));
        }
    }

    @Test
    public void aStickerAGiftARoomShareAndANoticeSentWhileTheUserWasOfflineArriveWholeWhenItsSocketLogsIn() throws Exception {
        String me = Chats.login("13900140051");
        int giver = Integer.parseInt(Chats.login("13900140052"));
        // Still logged in as the giver, who opens a chat with the first account's uid. The gift
        // sent from that chat is the fourth message the first account gets.
        ChatListNewActivity toMe = open(Integer.parseInt(me));
        toMe.findViewById(R.id.btn_camera).performClick(); // the chat's gift button
        View gifts = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The gift dialog fills its content after it opens, so the first root_view is awaited
        // before it is tapped and the gift sent.
        Steps.await(() -> gifts.findViewById(R.id.root_view) != null);
        gifts.findViewById(R.id.root_view).performClick();
        gifts.findViewById(R.id.send_gift).performClick();
        Steps.await(() -> shown(toMe).size() == 1);
        try (Chats.Peer peer = new Chats.Peer(giver)) {
            peer.say(Long.parseLong(me), 140005101L, ChatLog.ChatItem.newBuilder().setMsgType(ChatLog.MsgType.EMOJI)
                    .setEmoj(ChatLog.Emoj.newBuilder().setEmojId(7).setEmojUrl("http://img/7.gif").setIsGif(true).setWidth(120).setHeight(90)));
            peer.say(Long.parseLong(me), 140005102L, ChatLog.ChatItem.newBuilder().setMsgType(ChatLog.MsgType.VOICE_ROOM_SHARE)
                    .setShare(ChatLog.VoiceRoomShare.newBuilder().setRoomId("7012").setShareTitle("来聊天").setShareDesc("就等你了").setFromWhere(1)));
            peer.say(Long.parseLong(me), 140005103L, ChatLog.ChatItem.newBuilder().setMsgType(ChatLog.MsgType.SYS_IMAGE_NOTICE)
                    .setGraphicMsg(ChatLog.GraphicMsg.newBuilder().setTitle("新活动").setPic("http://img/notice.png").setDesc("快来看").setLink("http://h5/notice")));
            // Three CHAT_REP replies show the server accepted all three items before the peer
            // disconnects.
            for (int i = 0; i < 3; i++) {
                peer.next(PLATFORM_CMD.CMD_PLF_CHAT_REP);
            }
        }

        // Back as the first account, the chat with the giver opens before the socket connects, and
        // all four held messages must arrive.
        Steps.loginByPhone("13900140051");
        ChatListNewActivity chat = open(giver);
        Chats.connectIm(ChatListNewActivity.class);
        Steps.await(() -> shown(chat).size() == 4);
        // Order isn't asserted; each message is checked by its type. The card text is read from
        // every row, so every one of these row types must hold msg_card_title and msg_card_desc.
        for (int i = 0; i < 4; i++) {
            MyMessage m = shown(chat).get(i);
            View row = Chats.row(chat.findViewById(R.id.msg_list), i);
            String card = ((TextView) row.findViewById(R.id.msg_card_title)).getText() + " " + ((TextView) row.findViewById(R.id.msg_card_desc)).getText();
            if (m.getType() == IMessage.MessageType.RECEIVE_EMOJI.ordinal()) {
                // The emoji keeps its id, its URL as the media path and its height 90, which
                // prints as 90.0.
                assertEquals("7 http://img/7.gif 90.0", m.getEmoj_id() + " " + m.getMediaFilePath() + " " + m.getHeight());
            } else if (m.getType() == IMessage.MessageType.RECEIVE_ROOM_INVITE.ordinal()) {
                // The room share keeps room 7012, and its card shows the share title and
                // description.
                assertEquals("7012 来聊天 就等你了", m.getRoomId() + " " + card);
            } else if (m.getType() == IMessage.MessageType.RECEIVE_NOTIFI.ordinal()) {
                // The notice card shows its title and description, and its picture view is
                // visible.
                assertEquals("新活动 快来看", card);
                assertEquals(View.VISIBLE, row.findViewById(R.id.msg_card_pic).getVisibility());
            } else {
                // The remaining message is the gift, whose text says one 棒棒糖 (lollipop) was given
                // to the user.
                assertEquals("我送给你1个棒棒糖", m.getText());
            }
        }
    }
}

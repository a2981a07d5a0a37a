/*
 * Feeds incoming chat messages and gifts through ChatToFromUtils and reads them back from the chat
 * table via the content resolver. The query uses the selection PersonChatUtil builds, with the
 * login uid, session type "104" and peer uid as its arguments. Each test logs in with its own
 * phone number and uses peers and message ids no other test shares. chat() is also used by
 * SessionDBServiceTest.
 */
package mobi.ixderia.littlegamecenter.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.ChatToFromUtils;
import mobi.ixderia.littlegamecenter.util.ChatUtil;
import mobi.ixderia.littlegamecenter.util.PersonChatUtil;

@RunWith(RobolectricTestRunner.class)
public class ChatDBServiceTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** The contents of one chat's stored messages, loaded and parsed from their bodies as the chat screen does. */
    static List<String> chat(String me, String peer) {
        List<String> out = new ArrayList<>();
        // Selection arguments are positional: login uid, then "104", then peer uid, in the order
        // buildQuerySQL's placeholders take them.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(HGDBConfig.ChatTable.CHAT_URI, null,
                new PersonChatUtil().buildQuerySQL(), new String[]{me, "104", peer}, null)) {
            // Rows come in cursor order, with no sort order given, and each stored chat_body is
            // parsed with the peer uid to get its text.
            while (c.moveToNext())
                out.add(ChatUtil.getChatModel(c.getString(c.getColumnIndex("chat_body")), peer).getMessageContent());
        }
        return out;
    }

    @Test
    public void aReceivedGiftIsReadBackFromItsStoredBody() throws Exception {
        String me = Steps.loginByPhone("13700170005").getUid();
        // The serialized notification names sender uid 170905, which becomes the gift's peer and
        // is why the query below filters on "170905".
        byte[] info = Platform.MsgPlfChatNtf.newBuilder().setInfo(ChatLog.ChatItem.newBuilder()
                .setSend(ChatLog.User.newBuilder().setUid(170905).setName("Peer170905"))).build().toByteArray();
        // Arguments are positional; the assertions tie 3 to the animation id, "玫瑰" to the name, 5
        // to the count and the URL to the image.
        ChatToFromUtils.receiveGiftMessage(7, 3, "玫瑰", 10, 5, 2, "http://img/rose.png", info, "17000501", 100);

        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(HGDBConfig.ChatTable.CHAT_URI, null,
                new PersonChatUtil().buildQuerySQL(), new String[]{me, "104", "170905"}, null)) {
            assertTrue(c.moveToFirst());
            ChatModel gift = ChatUtil.getChatModel(c.getString(c.getColumnIndex("chat_body")), "170905");
            assertEquals(ChatUtil.MESSAGE_TYPE_GIFT, gift.getMessageType());
            assertEquals("玫瑰", gift.getGiftName());
            assertEquals(5, gift.getGiftCount());
            assertEquals(3, gift.getAnimId());
            assertEquals("http://img/rose.png", gift.getGiftImg());
        }
    }

    static void receive(String peer, String msgId, String text) {
        // The time is in seconds (millis / 1000), and the sender name is "Peer" plus the peer uid,
        // e.g. "Peer170901".
        ChatToFromUtils.receiveTextMessage(text, System.currentTimeMillis() / 1000, msgId, peer, "Peer" + peer, "");
    }

    @Test
    public void aReceivedMessageIsStoredForTheLoginUserAndReadBack() throws Exception {
        String me = Steps.loginByPhone("13700170001").getUid();
        receive("170901", "17000101", "hello there");

        assertEquals(asList("hello there"), chat(me, "170901"));
        // One received message leaves one unread message in that session.
        assertEquals(1, SessionDBService.getInstance().getSessionUnReadCount(me, 104, "170901"));
    }

    @Test
    public void aMessageDeliveredTwiceIsStoredOnce() throws Exception {
        String me = Steps.loginByPhone("13700170002").getUid();
        receive("170902", "17000201", "once");
        // Same msgId twice: the second delivery must be dropped, leaving one stored row and one
        // unread.
        receive("170902", "17000201", "once");

        assertEquals(asList("once"), chat(me, "170902"));
        assertEquals(1, SessionDBService.getInstance().getAllUnReadCount(me));
    }

    @Test
    public void anotherLoginUsersMessagesAreNotMixedIn() throws Exception {
        String first = Steps.loginByPhone("13700170003").getUid();
        receive("170903", "17000301", "to the first");
        // The second login changes the uid under which the next message is stored.
        String second = Steps.loginByPhone("13700170004").getUid();
        receive("170903", "17000302", "to the second");

        assertEquals(asList("to the second"), chat(second, "170903"));
        // The first user's message stays stored under the first uid after the switch, and the
        // second user's unread total counts only its own message.
        assertEquals(asList("to the first"), chat(first, "170903"));
        assertEquals(1, SessionDBService.getInstance().getAllUnReadCount(second));
    }
}

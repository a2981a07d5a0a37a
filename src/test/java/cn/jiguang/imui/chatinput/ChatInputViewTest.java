/*
 * Robolectric tests of the chat input bar, run against the test servers. Each test logs in a phone
 * user, connects the IM socket, opens the chat screen for a peer through open, and then checks
 * what happened; three of them read what the Chats.Peer received. The emoji, game, voice and album
 * buttons are driven by taps. Layouts are measured and laid out by hand at 1080 by 1920, so that
 * grid and pager children exist before they are clicked. The servers start once for the class,
 * each test begins with Steps.device, and the IM connection is closed after every test.
 */
package cn.jiguang.imui.chatinput;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import okio.Okio;

import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.proto.ChatLog;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.game.GameFragment;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;

@RunWith(RobolectricTestRunner.class)
public class ChatInputViewTest {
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
        Chats.closeIm();
    }

    /**
     * Depth-first search that returns the first GridView at or under v, or null if there is none.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }

    @Test
    public void emojiKeysWriteAndDeleteInTheInputAndAStickerOfTheServersIsSentAtOnce() throws Exception {
        String me = Chats.login("13900140041");
        // the home screen's game tab hands the server's stickers to the chat input
        Rooms.open(HomeActivity.class, null);
        // Waits until the stored emoji list is non-empty before home is closed, so the stickers
        // are already saved when the chat screen opens.
        Steps.await(() -> !SpApi.loadObjects(RuntimeEnvironment.getApplication(), GameFragment.KEY_EMOJI_LIST).isEmpty());
        Rooms.closeAll();
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1400041)) {
            ChatListNewActivity chat = open(peer.uid);
            chat.findViewById(R.id.btn_emoji).performClick();
            View panel = chat.findViewById(R.id.emoji_panel);
            assertEquals(View.VISIBLE, panel.getVisibility());
            View root = chat.getWindow().getDecorView();
            // Robolectric does not lay out views by itself. The decor view is therefore measured
            // and laid out at exactly 1080 by 1920; until then the GridView has created no
            // children for getChildAt.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            GridView keys = grid(panel);
            // Trace: key 0 inserts an emoji, key 20 deletes it, and keys 1 and 2 each insert one,
            // so the input ends with just the emoji of keys 1 and 2.
            keys.getChildAt(0).performClick();
            keys.getChildAt(20).performClick();
            keys.getChildAt(1).performClick();
            keys.getChildAt(2).performClick();
            EditText input = chat.findViewById(R.id.et_chat_input);
            assertEquals("\uD83D\uDE01\uD83D\uDE02", input.getText().toString());

            // Deleting once more removes the last emoji as a whole surrogate pair and leaves the
            // first one intact to be sent.
            keys.getChildAt(20).performClick();
            chat.findViewById(R.id.btn_send).performClick();
            assertEquals("\uD83D\uDE01", peer.nextChat().getContent());

            // Switching to the pager's last page and laying out again gives that page's grid its
            // children, since a pager only creates pages near the current one.
            ViewPager pages = (ViewPager) ((ViewGroup) panel).getChildAt(0);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // The emoji grid reaches index 20, the delete key. A grid with fewer than 21 items is
            // therefore taken as the sticker grid, and its first sticker is tapped.
            for (int i = 0; i < pages.getChildCount(); i++)
                if (grid(pages.getChildAt(i)).getAdapter().getCount() < 21) grid(pages.getChildAt(i)).getChildAt(0).performClick();
            ChatLog.ChatItem sticker = peer.nextChat();
            assertEquals(ChatLog.MsgType.EMOJI, sticker.getMsgType());
            // The first sticker sent must carry emoji id 1 and go out as an EMOJI message, not as
            // text in the input.
            assertEquals(1, sticker.getEmoj().getEmojId());
        }
    }

    @Test
    public void aGameFromThePanelIsFetchedAndThenInvitesThePeer() throws Exception {
        Chats.downloader();
        String me = Chats.login("13900140042");
        // One game is put straight into the panel with hot-update version "1"; after the download
        // succeeds, GameDownUtil stores that version under "mac" plus the game id.
        GameBean game = new GameBean();
        game.setGameId("102");
        game.setGameName("五子棋");
        game.setGamePath(Constant.BASE_HTTP_URL + "/img/g102c.png");
        game.setUpdatePath(Constant.BASE_HTTP_URL + "/games/102.zip");
        game.setHot_update_version("1");
        game.setStatus(1);
        ChatInputView.setImageData(Collections.singletonList(game));
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1400042)) {
            ChatListNewActivity chat = open(peer.uid);
            chat.findViewById(R.id.btn_game).performClick();
            View panel = chat.findViewById(R.id.game_panel);
            View root = chat.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            grid(panel).getChildAt(0).performClick();

            MsgListAdapter<?> list = (MsgListAdapter<?>) ((MessageList) chat.findViewById(R.id.msg_list)).getAdapter();
            // The sent-game message appears only after the download succeeded, so the stored
            // version is already there for the check below.
            Steps.await(() -> list.getItemCount() == 1);
            assertEquals(IMessage.MessageType.SEND_GAME.ordinal(), list.getMessageList().get(0).getType());
            assertEquals("1", SpApi.getStringByKey(chat, "mac102", ""));
            ChatLog.ChatItem invite = peer.nextChat();
            assertEquals(ChatLog.MsgType.INVITE, invite.getMsgType());
            assertEquals(102, invite.getGame().getGameId());
        }
    }

    /**
     * Builds and fully starts a chat screen for the given peer id, which is passed as a string
     * extra.
     */
    private static ChatListNewActivity open(int peer) {
        Intent intent = new Intent().putExtra(ChatListNewActivity.KEY_USER_ID, String.valueOf(peer));
        return Robolectric.buildActivity(ChatListNewActivity.class, intent).setup().get();
    }

    /**
     * Each test sends a single message, so the item at index 0 is that message.
     */
    @SuppressWarnings("unchecked")
    private static IMessage.MessageStatus lastStatus(ChatListNewActivity chat) {
        return ((MsgListAdapter<MyMessage>) ((MessageList) chat.findViewById(R.id.msg_list)).getAdapter()).getMessageList().get(0).getMessageStatus();
    }

    @Test
    public void aHeldVoiceRecordingReachesThePeerAsTheRecordedAudio() throws Exception {
        Chats.login("13900140043");
        Chats.connectIm(ChatListNewActivity.class);
        // As on a device, BitmapFactory reads no picture out of a sound file.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        try (Chats.Peer peer = new Chats.Peer(1400043)) {
            ChatListNewActivity chat = open(peer.uid);
            chat.findViewById(R.id.btn_voice).performClick();
            View record = chat.findViewById(R.id.btn_record);
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // The microphone: what the recorder writes while the button is held.
            Field recorder = ChatInputView.class.getDeclaredField("mRecorder");
            // mRecorder is private, so reflection reaches the chat_input view's MediaRecorder; its
            // shadow reports the output path chosen for this recording.
            recorder.setAccessible(true);
            byte[] sound = "ftypM4A voice".getBytes("UTF-8");
            Files.write(new File(shadowOf((MediaRecorder) recorder.get(chat.findViewById(R.id.chat_input))).getOutputPath()).toPath(), sound);
            // Two seconds pass on the main looper between press and release, matching event times
            // 0 and 2000 ms, which gives the chat time of 2 asserted below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));

            Steps.await(() -> lastStatus(chat) == IMessage.MessageStatus.SEND_SUCCEED);
            ChatLog.ChatItem voice = peer.nextChat();
            assertEquals(ChatLog.MsgType.AUDIO, voice.getMsgType());
            assertEquals(2, voice.getChatTime());
            // The audio is downloaded back from its URL and must equal the written bytes, which
            // shows the recorded file was uploaded unchanged.
            try (InputStream in = new URL(voice.getUrl()).openStream()) {
                assertArrayEquals(sound, Okio.buffer(Okio.source(in)).readByteArray());
            }
        }
    }

    @Test
    public void aVoiceWhoseUploadFailsIsKeptAsFailedForResending() throws Exception {
        String me = Chats.login("13900140045");
        Chats.connectIm(ChatListNewActivity.class);
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ChatListNewActivity chat = open(1400045);
        chat.findViewById(R.id.btn_voice).performClick();
        View record = chat.findViewById(R.id.btn_record);
        // the recorder writes no file, so its upload fails
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));

        // A send that ends as SEND_FAILED in the list must also be stored once in the chat table
        // for this message id with message_state 102.
        Steps.await(() -> lastStatus(chat) == IMessage.MessageStatus.SEND_FAILED);
        String msgId = ((MyMessage) ((MsgListAdapter<?>) ((MessageList) chat.findViewById(R.id.msg_list)).getAdapter()).getMessageList().get(0)).getMessageId();
        assertEquals(1, Chats.rows(HGDBConfig.ChatTable.CHAT_URI, me, 1400045, " AND message_id = ? AND message_state = 102", msgId));
    }

    @Test
    public void theAlbumButtonOpensThePickerAndThePickedPhotoIsSent() throws Exception {
        Chats.login("13900140044");
        Chats.connectIm(ChatListNewActivity.class);
        try (Chats.Peer peer = new Chats.Peer(1400044)) {
            ChatListNewActivity chat = open(peer.uid);
            chat.findViewById(R.id.btn_photo).performClick();
            chat.findViewById(R.id.btn_album).performClick();
            // The album tap must start a GET_CONTENT request for a result; that intent is reused
            // below to deliver the pick.
            ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

            File photo = new File(chat.getCacheDir(), "picked.png");
            // A real 40 by 30 PNG is written to the cache, and its file URI comes back as the
            // picker's result.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
            shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Steps.await(() -> lastStatus(chat) == IMessage.MessageStatus.SEND_SUCCEED);
            assertEquals(ChatLog.MsgType.PIC, peer.nextChat().getMsgType());
        }
    }
}

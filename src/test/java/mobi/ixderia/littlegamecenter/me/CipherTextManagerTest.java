/*
 * Checks the shareable texts: copying one's ID from the Mine tab, the team screen's QQ and WeChat
 * invites, and a friend code on the clipboard opening that friend's card when Home opens. Each
 * test logs in through Steps, opens screens with Rooms.open, and reads the system clipboard;
 * Rooms.closeAll runs after each test.
 */
package mobi.ixderia.littlegamecenter.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.dialog.CopyIdDialog;
import mobi.ixderia.littlegamecenter.dialog.ShareCipherTextDialog;
import mobi.ixderia.littlegamecenter.game.GameModelStartActivity;
import mobi.ixderia.littlegamecenter.game.Games;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.ClipboardUtils;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;

@RunWith(RobolectricTestRunner.class)
public class CipherTextManagerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    /**
     * An empty clipboard reads as "", otherwise the first item's text.
     */
    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip() == null ? "" : String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    /**
     * Runs after every test, including failed ones, so screens opened through Rooms are closed.
     */
    @After
    public void closeHome() {
        Rooms.closeAll();
    }

    @Test
    public void tappingMyIdOnTheMineTabCopiesTheServersWordsWithTheAddFriendCodeAndShowsThem() throws Exception {
        UserInfo me = Steps.loginByPhone("13800001361");
        HomeActivity home = Rooms.open(HomeActivity.class, null);
        Steps.click(home.findViewById(R.id.iv_mine));
        TextView id = home.findViewById(R.id.tv_mine_num);
        // The ID label is filled after the server answers, so the tap waits until it shows this
        // uid.
        Steps.await(() -> id.getText().toString().contains(me.getUid()));
        Steps.pauseBetweenTaps();
        Steps.click(id);

        // The copied text ends with the uid between two '#' marks, the same form the friend-code
        // test puts on the clipboard.
        Steps.await(() -> clipboard().endsWith("#" + me.getUid() + "#"));
        assertTrue(clipboard().startsWith("邀请你一起玩魔力小游戏 http://" + System.getProperty("littlegame.server.host")));
        // Runs pending transactions so the copy dialog is attached before it is looked up.
        home.getFragmentManager().executePendingTransactions();
        CopyIdDialog dialog = (CopyIdDialog) home.getFragmentManager().findFragmentByTag("");
        assertEquals(clipboard(), ((TextView) dialog.getView().findViewById(R.id.tv_cipher)).getText().toString());
    }

    @Test
    public void theTeamScreensQqAndWeChatInvitesCopyTheWordsOfEachApp() throws Exception {
        Steps.loginByPhone("13800001364");
        // The team screen needs cached games and a connected IM before it opens.
        Games.cacheGames();
        Chats.connectIm(GameModelStartActivity.class);
        // The finally closes IM even when an await times out.
        try {
            GameModelStartActivity team = Rooms.open(GameModelStartActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameModelStartActivity.class)
                    .putExtra(GameModelStartActivity.SELECT_MODEL_TYPE, "1").putExtra(GameModelStartActivity.GAME_ID, "60")
                    .putExtra(GameModelStartActivity.FROM_GO, "3"));
            Steps.click(team.findViewById(R.id.invite_qq_bg));
            Steps.await(() -> clipboard().startsWith("QQ好友，快来和我一起玩魔力小游戏 "));
            // The second invite tap comes right after the first, so the guard is reset.
            Steps.pauseBetweenTaps();
            Steps.click(team.findViewById(R.id.invite_wechat_bg));
            Steps.await(() -> clipboard().startsWith("微信好友，快来和我一起玩魔力小游戏 "));
        } finally {
            Chats.closeIm();
        }
    }

    @Test
    public void aFriendsCodeOnTheClipboardShowsTheirCardWhoseButtonFollowsThem() throws Exception {
        // The friend logs in first to get a uid and nickname; the second login makes another user
        // the current one.
        UserInfo friend = Steps.loginByPhone("13800001362");
        Steps.loginByPhone("13800001363");
        ClipboardUtils.copyText("复制这条消息，加我为好友 #" + friend.getUid() + "#");
        // Home reads the clipboard on opening and shows the card for the uid found there.
        FragmentActivity home = Rooms.open(HomeActivity.class, null);

        final ShareCipherTextDialog[] card = new ShareCipherTextDialog[1];
        // Polls the support fragments until a ShareCipherTextDialog has its view.
        Steps.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments())
                if (f instanceof ShareCipherTextDialog && f.getView() != null) card[0] = (ShareCipherTextDialog) f;
            return card[0] != null;
        });
        assertEquals(friend.getNickname(), ((TextView) card[0].getView().findViewById(R.id.tv_name)).getText().toString());
        assertTrue(Steps.showsText(card[0].getView(), "“快来和我成为好友吧”"));
        // The clipboard is empty once the code has been read.
        assertEquals("", clipboard());

        // The card's follow button sends the request; after the success toast, the friend fetched
        // again must have is_follow "1".
        Steps.click(card[0].getView().findViewById(R.id.tv_follow));
        Steps.await(() -> "关注成功".equals(Steps.lastToast()));
        assertEquals("1", Steps.refreshUser(friend.getUid()).getIs_follow());
    }
}

/*
 * Covers another user's profile and the screens around it: loading it from the server, following
 * and the follows and fans lists, age and sign, likes, the fan and block menus, the empty recent
 * games list, and editing the name and signature. Tests log accounts in one after another, and the
 * last login is the acting account, so a test switches sides by logging in again. Helpers build
 * FollowfriendAndFansActivity on a tab, open a profile and wait for its name, and follow through
 * the profile button. Server state is read back with Steps.refreshUser.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.message.Chats;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    /**
     * The tab goes in as SELECT_ID: the tests pass 1 for the account's follows and 2 for its fans.
     */
    private static Activity follows(int tab) {
        Intent intent = new Intent().putExtra(FollowfriendAndFansActivity.SELECT_ID, tab);
        return Robolectric.buildActivity(FollowfriendAndFansActivity.class, intent).setup().get();
    }

    @Test
    public void showsAnotherUserFromTheServerAndFollowingFillsFollowsAndFans() throws Exception {
        UserInfo other = Steps.loginByPhone("13800001301");
        UserInfo me = Steps.loginByPhone("13800001302");
        Intent intent = new Intent().putExtra(UserProfileActivity.USER_ID, other.getUid());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        // The name fills in after setup, so it is polled until it equals the other user's
        // nickname.
        Steps.await(() -> other.getNickname().equals(name.getText().toString()));
        assertFalse(profile.findViewById(R.id.tv_label_age).isShown()); // no birth date given, no age label

        Steps.click(profile.findViewById(R.id.btn_user_follow));
        Steps.await(() -> "关注成功，互关即成好友～".equals(Steps.lastToast()));
        View page = profile.getWindow().getDecorView();
        // After the follow, the page must show the message action and no follow label.
        assertTrue(!Steps.showsText(page, "关注") && Steps.showsText(page, "发消息"));
        Activity myFollows = follows(1);
        Steps.await(() -> Steps.showsText(myFollows.getWindow().getDecorView(), other.getNickname()));
        assertFalse(Steps.showsText(myFollows.getWindow().getDecorView(), "你还没有关注小伙伴呢～"));

        // Logging back in as the followed account makes it the acting user, so its fans list, tab
        // 2, must list the follower.
        Steps.loginByPhone("13800001301");
        Activity theirFans = follows(2);
        Steps.await(() -> Steps.showsText(theirFans.getWindow().getDecorView(), me.getNickname()));
    }

    /**
     * Returns only once tv_name shows the user's nickname, so callers can use the loaded page and
     * its buttons straight away.
     */
    private static UserProfileActivity profileOf(UserInfo other) throws Exception {
        Intent intent = new Intent().putExtra(UserProfileActivity.USER_ID, other.getUid());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        Steps.await(() -> other.getNickname().equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString()));
        return profile;
    }

    /** Follows the user from their profile's button, as the toast confirms. */
    private static void follow(UserInfo other) throws Exception {
        Steps.click(profileOf(other).findViewById(R.id.btn_user_follow));
        Steps.await(() -> "关注成功，互关即成好友～".equals(Steps.lastToast()));
    }

    @Test
    public void theBirthDateSetAtFirstLoginShowsAsAgeAndSign() throws Exception {
        // Chats.login returns the uid; the refreshed user gives profileOf the nickname to wait
        // for.
        String me = Chats.login("13800001610");
        UserProfileActivity profile = profileOf(Steps.refreshUser(me));
        // The expected age counts whole years from 2000-01-01 to today, so it goes up on each
        // first of January; that birth date also falls under the expected sign.
        int age = java.time.Period.between(java.time.LocalDate.of(2000, 1, 1), java.time.LocalDate.now()).getYears();

        assertEquals(age + "岁", ((TextView) profile.findViewById(R.id.tv_label_age)).getText().toString());
        assertEquals("摩羯座", ((TextView) profile.findViewById(R.id.tv_star)).getText().toString());

        Steps.click(profile.findViewById(R.id.networkImageView));
        // The latest dialog is polled until it holds tv_album, so the check reads the photo menu
        // and not an earlier dialog.
        Steps.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_album) != null);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // On another user's photo the menu hides its title and offers the large view.
        assertTrue(!menu.findViewById(R.id.tv_title).isShown() && Steps.showsText(menu, "查看大图"));
    }

    @Test
    public void aLikeCountsAndTheNextTapTakesItBack() throws Exception {
        UserInfo other = Steps.loginByPhone("13800001602");
        Steps.loginByPhone("13800001603");
        UserProfileActivity profile = profileOf(other);
        TextView likes = profile.findViewById(R.id.tv_text_like);
        // A fresh account starts at 0; the first tap must show 1 and the second must show 0 again,
        // each polled because the count changes after the click.
        assertEquals("0", likes.getText().toString());

        Steps.click(profile.findViewById(R.id.ll_like));
        Steps.await(() -> "1".equals(likes.getText().toString()));
        Steps.click(profile.findViewById(R.id.ll_like));
        Steps.await(() -> "0".equals(likes.getText().toString()));
    }

    @Test
    public void followingAgainKeepsTheFollowAndTheFollowedSeesTheNewFanBadge() throws Exception {
        UserInfo star = Steps.loginByPhone("13800001604");
        // The IM connection is opened for FollowfriendAndFansActivity before the list is built and
        // is closed in finally, so a failed assertion does not leave it open.
        Chats.connectIm(FollowfriendAndFansActivity.class);
        // Built while the followed account is logged in, on tab 1; its fans badge view is kept and
        // watched after the account switch.
        TextView fans = follows(1).findViewById(R.id.tv_fans_num);
        try {
            Steps.loginByPhone("13800001605");
            follow(star);
            // a rank list or result screen still showing the old state follows again
            Steps.follow(star.getUid());
            // After a second follow the badge must read 1, not 2, and the server's is_follow must
            // stay "1".
            Steps.await(() -> fans.getVisibility() == View.VISIBLE && "1".equals(fans.getText().toString()));
            assertEquals("1", Steps.refreshUser(star.getUid()).getIs_follow());
        } finally {
            Chats.closeIm();
        }
    }

    @Test
    public void aFansMenuRemovesTheFanUnderTheRowSayingSo() throws Exception {
        UserInfo me = Steps.loginByPhone("13800001391");
        UserInfo fan = Steps.loginByPhone("13800001392");
        follow(me);
        Steps.loginByPhone("13800001391");
        // Back as the followed account, the refreshed fan gives profileOf its nickname; btn_edit
        // then opens the relation menu.
        Steps.click(profileOf(Steps.refreshUser(fan.getUid())).findViewById(R.id.btn_edit));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For a user who is only a fan, the menu must offer removing the fan and must not offer
        // unfollowing.
        assertTrue(Steps.showsText(menu, "移除粉丝") && !Steps.showsText(menu, "取消关注"));

        Steps.click(menu.findViewById(R.id.tv_delete_follow));
        // The confirmation must name the fan exactly, so a wrong user fails the text match.
        assertTrue(Steps.showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定将" + fan.getNickname() + "移除你的粉丝吗？"));
    }

    @Test
    public void blockingEndsTheFollowsBothWays() throws Exception {
        UserInfo other = Steps.loginByPhone("13800001395");
        UserInfo me = Steps.loginByPhone("13800001396");
        follow(other);
        Steps.loginByPhone("13800001395");
        follow(me);
        // Waits until the follow back is recorded, so both follows exist before the block and the
        // later zeros show that the block removed them.
        Steps.await(() -> "1".equals(Steps.refreshUser(me.getUid()).getIs_follow()));

        Steps.loginByPhone("13800001396");
        Steps.click(profileOf(Steps.refreshUser(other.getUid())).findViewById(R.id.btn_edit));
        Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_shield));
        Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive)); // 屏蔽对方将解除双方的关注关系
        Steps.await(() -> "屏蔽成功".equals(Steps.lastToast()));
        UserInfo after = Steps.refreshUser(other.getUid());
        // Both flags come from the blocked user's refreshed data as seen by the blocking account.
        assertEquals("0", after.getIs_follow());
        assertEquals("0", after.getIs_fan());
    }

    @Test
    public void anEmptyRecentGamesListSaysSo() throws Exception {
        UserInfo other = Steps.loginByPhone("13800001393");
        Steps.loginByPhone("13800001394");
        UserProfileActivity profile = profileOf(Steps.refreshUser(other.getUid()));
        // The empty-state text is awaited first; the section title must then be on the page as
        // well.
        Steps.await(() -> Steps.showsText(profile.getWindow().getDecorView(), "暂无最近战绩"));
        assertTrue(Steps.showsText(profile.getWindow().getDecorView(), "最近战绩"));
    }

    @Test
    public void aNameAndSignatureEditedOnTheirScreensAreSavedToTheServer() throws Exception {
        UserInfo me = Steps.loginByPhone("13800001303");
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        // A photo list with a height means the page has been laid out before its rows are read.
        Steps.await(() -> edit.rvPhotoList.getHeight() > 0);
        assertTrue(Steps.showsText(edit.findViewById(R.id.rl_edit_name), me.getNickname())); // the row holds the name it edits
        assertEquals("设置年龄", ((TextView) edit.findViewById(R.id.tv_user_age)).getHint().toString()); // no birth date yet: the empty row says what it sets
        Steps.click(edit.findViewById(R.id.rl_edit_name));
        // The name row starts the editor for a result, and the request code must be
        // REQUEST_CODE_NAME.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(UserEditActivity.REQUEST_CODE_NAME, asked.requestCode);

        EditTextNameActivity nameScreen = Robolectric.buildActivity(EditTextNameActivity.class, asked.intent).setup().get();
        assertEquals(me.getNickname(), ((EditText) nameScreen.findViewById(R.id.et_name)).getText().toString());
        ((EditText) nameScreen.findViewById(R.id.et_name)).setText("改名1303");
        Steps.click(nameScreen.findViewById(R.id.tvRight));
        assertTrue(nameScreen.isFinishing());
        // Robolectric does not carry results between separately built activities, so the editor's
        // result intent is handed back by hand with the request's intent.
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(nameScreen).getResultIntent());

        Steps.click(edit.findViewById(R.id.rl_edit_write));
        asked = shadowOf(edit).getNextStartedActivityForResult();
        EditTextActivity signScreen = Robolectric.buildActivity(EditTextActivity.class, asked.intent).setup().get();
        ((EditText) signScreen.findViewById(R.id.et_edit_text)).setText("一起玩");
        Steps.click(signScreen.findViewById(R.id.tvRight));
        // The signature result is handed back the same way, without checking its request code.
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(signScreen).getResultIntent());

        // btnLogin saves the edited form; after the screen finishes, the server copy must hold
        // both new values.
        Steps.click(edit.findViewById(R.id.btnLogin));
        Steps.await(edit::isFinishing);
        assertEquals("资料更新成功", Steps.lastToast());
        UserInfo saved = Steps.refreshUser(me.getUid());
        assertEquals("改名1303", saved.getNickname());
        assertEquals("一起玩", saved.getFeatureSignature());
    }

    @Test
    public void deletingFromANameLongerThanTheLimitRemovesOnlyThatCharacter() throws Exception {
        // A name taken from a third-party login can be longer than the 10 the editor allows.
        Intent intent = new Intent().putExtra(EditTextNameActivity.KEY_TEXT, "Me13800001304");
        EditTextNameActivity nameScreen = Robolectric.buildActivity(EditTextNameActivity.class, intent).setup().get();
        EditText name = (EditText) nameScreen.findViewById(R.id.et_name);
        // "Me13800001304" has 13 characters, so delete(12, 13) removes only the final '4' and must
        // leave "Me1380000130", even though the text is longer than the limit.
        name.getText().delete(12, 13);

        assertEquals("Me1380000130", name.getText().toString());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        Intent intent = new Intent().putExtra(EditTextNameActivity.KEY_TEXT, "");
        EditTextNameActivity nameScreen = Robolectric.buildActivity(EditTextNameActivity.class, intent).setup().get();
        Steps.click(nameScreen.findViewById(R.id.tvRight));

        assertEquals("备注名不能为空", Steps.lastToast());
        assertFalse(nameScreen.isFinishing());
        // Refused without a result intent, so a calling screen gets nothing to apply.
        assertNull(shadowOf(nameScreen).getResultIntent());
    }
}

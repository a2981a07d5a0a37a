/*
 * Exercises the invite screen. It must show the account's ID and share the invite link to WeChat,
 * which is made present as a PackageInfo added to Robolectric's shadow package manager, while
 * sharing to QQ without such a package fails. It must also mark each recommended player online or
 * offline, and switch its pager to the contacts page when that row is tapped. Results that arrive
 * after server calls are polled with Steps.await, and shared intents are read back from the
 * application's shadow.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    /**
     * Built with no extras; each test logs in first so the screen loads for that account.
     */
    private static InviteFriendsActivity open() {
        return Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
    }

    @Test
    public void showsMyIdAndSharesTheInviteLinkToWeChat() throws Exception {
        UserInfo me = Steps.loginByPhone("13800001372");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Only the package name is set on the PackageInfo before it is installed in the shadow
        // package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The home screen's share picture, when an earlier test's home downloaded one, would be shared instead of the link.
        new File(Constant.ROOT_DIRECTORY, "share.s").delete();
        InviteFriendsActivity invite = open();
        // Steps.settle runs before tv_num is read, so that it already holds the uid.
        Steps.settle();
        assertEquals("我的ID：" + me.getUid(), ((TextView) invite.findViewById(R.id.tv_num)).getText().toString());

        Steps.click(invite.findViewById(R.id.invite_weixin_bg));
        Steps.await(() -> "分享成功".equals(Steps.lastToast()));
        // The share intent is taken from the application's shadow, not from the activity's.
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        // Only the path ending is checked, so the assertion does not depend on the host the link
        // is built on.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/share"));
    }

    /**
     * Walks the view tree depth first and appends, in order, the text of every view with id
     * on_line_name, casting it to TextView. A ViewGroup's own id is checked before its children.
     */
    private static void onlineLines(View v, List<String> out) {
        if (v.getId() == R.id.on_line_name) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) onlineLines(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void eachRecommendedPlayerShowsWhetherOnline() throws Exception {
        Steps.loginByPhone("13800001374");
        Steps.loginByPhone("13800001375");
        InviteFriendsActivity invite = open();
        List<String> shown = new ArrayList<>();
        Steps.await(() -> {
            // Cleared on every poll so a repeated pass does not add the same rows twice.
            shown.clear();
            onlineLines(invite.getWindow().getDecorView(), shown);
            return !shown.isEmpty();
        });
        // The failing text is the assertion message; every label must be exactly one of the two
        // states.
        for (String s : shown) assertTrue(s, "在线".equals(s) || "离线".equals(s));
    }

    @Test
    public void theSearchAndContactsRowsSayWhatTheyOpen() throws Exception {
        Steps.loginByPhone("13800001376");
        InviteFriendsActivity invite = open();
        assertTrue(Steps.showsText(invite.findViewById(R.id.rl_search), "搜索"));
        assertTrue(Steps.showsText(invite.findViewById(R.id.link_address_list), "通讯录"));
        Steps.click(invite.findViewById(R.id.link_address_list));
        // Tapping the contacts row must move the ViewPager to index 1, the second page, right
        // after the click.
        assertEquals(1, ((ViewPager) invite.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void sharingWithoutTheAppInstalledFails() throws Exception {
        Steps.loginByPhone("13800001373");
        InviteFriendsActivity invite = open();
        Steps.click(invite.findViewById(R.id.invite_qq_bg));
        Steps.await(() -> "分享失败".equals(Steps.lastToast()));
    }
}

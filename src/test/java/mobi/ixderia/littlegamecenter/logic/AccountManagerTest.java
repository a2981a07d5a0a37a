/*
 * Checks AccountManager's calls against the test server. Each test logs in with its own phone
 * number through Calls.login, which stores the session used by the requests that follow. The tests
 * cover login, a profile edit read back through a fresh detail fetch, a follow seen from the
 * follower's side, and a recharge order that stays unpaid.
 */
package mobi.ixderia.littlegamecenter.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void phoneLoginReturnsTheUserAndStoresIt() throws Exception {
        LoginData data = Calls.login("13800004001");

        // getIsFirst must be "1" for this number's first login.
        assertEquals("1", data.getIsFirst());
        assertTrue(AccountManager.newInstance().isLogin());
        assertEquals(data.getUserInfo().getUid(), AccountManager.newInstance().getLoginUser().getUid());
        assertEquals("13800004001", AccountManager.newInstance().getLoginUser().getPhone());
    }

    @Test
    public void profileEditIsKeptByTheServer() throws Exception {
        Calls.login("13800004002");
        final UserInfo[] out = new UserInfo[1];
        // A nickname with spaces, an ampersand and Chinese text checks that it survives request
        // encoding and the server round trip. Gender is set to "2" and the other fields are left
        // empty.
        AccountManager.newInstance().setUserData("小明 & 朋友", "", "2", "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                out[0] = userInfo;
            }

            @Override
            public void onUserDataFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        Calls.await(() -> out[0] != null);

        assertEquals("小明 & 朋友", out[0].getNickname());
        // Calls.detail("") fetches the logged-in user from the server again, so the check does not
        // rest on the edit call's own answer.
        UserInfo fetched = Calls.detail("");
        assertEquals("小明 & 朋友", fetched.getNickname());
        assertEquals("2", fetched.getGender());
    }

    @Test
    public void followMarksTheOtherUserFollowed() throws Exception {
        // The first login creates the other account and takes its uid. The second login replaces
        // the stored session, so the follow is made by the second user.
        String other = Calls.login("13800004003").getUserInfo().getUid();
        Calls.login("13800004004");
        final String[] msg = new String[1];
        // The message passed to onRequestAuthCodeSuccess must be 关注成功, and the other user's detail
        // must then report is_follow "1" to this caller.
        AccountManager.newInstance().removeFollows(other, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                msg[0] = authCode;
            }

            @Override
            public void onRequestAuthCodeFailed(String m) {
                throw new AssertionError(m);
            }
        });
        Calls.await(() -> msg[0] != null);

        assertEquals("关注成功", msg[0]);
        assertEquals("1", Calls.detail(other).getIs_follow());
    }

    @Test
    public void rechargeOrderIsCreatedUnpaidAndAddsNoCoins() throws Exception {
        Calls.login("13800004005");
        Calls.Result<String> order = new Calls.Result<>();
        AccountManager.newInstance().payEvent("1", "6", "1", "app", order);
        order.await();

        // A null msg means the success branch ran.
        assertNull(order.msg);
        JSONObject o = new JSONObject(order.data);
        assertTrue(o.getString("order_id").length() > 0);
        // The order's status is 0, and the balance read back is still 0 coins, because nothing was
        // paid.
        assertEquals(0, o.getInt("status"));
        assertEquals(0, Calls.detail(SpApi.getUserId()).getMagic_coin());
    }
}

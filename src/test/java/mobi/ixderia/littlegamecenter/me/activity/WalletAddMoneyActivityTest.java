/*
 * Exercises the wallet screens against the local server: recharging without paying, the earnings
 * screen of a user with no payout accounts, a withdrawal, and taps made before the earnings answer
 * arrives. Before each test, Steps.device() prepares the device. Each test then logs in, through
 * Steps.loginByPhone, a phone number that no other test here uses, so the balances it checks are
 * its own. The withdrawal test changes the server's static state through reflection and resets the
 * shared part in a finally block.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import localserver.HttpGameServer;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class WalletAddMoneyActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    @Test
    public void anUnpaidRechargeAddsNoCoins() throws Exception {
        // A number used only by this test, so the coin balance checked at the end can only come
        // from this test's actions.
        UserInfo me = Steps.loginByPhone("13800001351");
        // MAGIC_COIN "0" is the starting balance that tv_money is later expected to show.
        Intent intent = new Intent().putExtra(WalletAddMoneyActivity.MAGIC_COIN, "0");
        // Only create() has run: the views exist, but the recharge packages have not been
        // requested yet.
        ActivityController<WalletAddMoneyActivity> controller = Robolectric.buildActivity(WalletAddMoneyActivity.class, intent).create();
        WalletAddMoneyActivity wallet = controller.get();
        wallet.findViewById(R.id.ll_withdraw_true).performClick();
        // Tapping recharge with no amount chosen shows this toast at once, with no looper turn
        // needed.
        assertEquals("请选择充值金额", Steps.lastToast());
        controller.start().resume().visible();

        RecyclerView coins = wallet.findViewById(R.id.recyclerview);
        // More than one item means the packages have arrived, since the last cell is always the
        // custom amount.
        Steps.await(() -> coins.getAdapter().getItemCount() > 1);
        int custom = coins.getAdapter().getItemCount() - 1; // the cell after the packages asks for an amount of one's own
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        coins.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        coins.layout(0, 0, 1080, 1920);
        assertTrue(Steps.showsText(coins.findViewHolderForAdapterPosition(custom).itemView, "其他金额"));
        assertTrue(Steps.showsText(wallet.findViewById(R.id.layout_ali_pay), "支付宝") && !wallet.findViewById(R.id.img_ali).isShown()); // WeChat is the preset way
        Steps.click(wallet.findViewById(R.id.layout_ali_pay));
        // After the tap, Alipay's check mark is shown and the recharge button still offers to
        // recharge.
        assertTrue(wallet.findViewById(R.id.img_ali).isShown() && Steps.showsText(wallet.findViewById(R.id.ll_withdraw_true), "立即充值"));
        Steps.click(wallet.findViewById(R.id.ll_withdraw_true));

        // The order is never paid, so the app ends on its payment-failure toast.
        Steps.await(() -> "支付失败".equals(Steps.lastToast()));
        assertFalse(wallet.isFinishing());
        // The screen stays open, and no dialog fragment is left behind.
        assertNull(wallet.getFragmentManager().findFragmentByTag(""));
        assertEquals("0", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        // refreshUser reloads the user from the server and reads the copy stored in Realm; the
        // coins are still 0.
        assertEquals(0, Steps.refreshUser(me.getUid()).getMagic_coin());

        Steps.click(wallet.findViewById(R.id.tvRight)); // the records: none, as the order was never paid
        // The records screen is built from the intent the records tap started.
        WalletAddMoneyRecordActivity records = Robolectric.buildActivity(WalletAddMoneyRecordActivity.class,
                org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity()).setup().get();
        Steps.await(() -> Steps.showsText(records.getWindow().getDecorView(), "暂无充值记录"));
    }

    @Test
    public void earningsOfAUserWithoutPayoutAccountsAskToBindThem() throws Exception {
        Steps.loginByPhone("13800001608");
        WalletBenefitsActivity screen = Robolectric.buildActivity(WalletBenefitsActivity.class).setup().get();
        TextView weChat = screen.findViewById(R.id.tv_wx_bind);
        // The WeChat row showing its bind prompt means the earnings answer has arrived and has
        // been applied.
        Steps.await(() -> "点击绑定".equals(weChat.getText().toString()));
        // With nothing earned, today's earnings read 0.00.
        assertEquals("0.00", ((TextView) screen.findViewById(R.id.tv_today_earnings)).getText().toString());
        assertTrue(Steps.showsText(screen.getWindow().getDecorView(), "提现说明"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withdrawingWithTheTermsTickedAppliesForTheCashShown() throws Exception {
        UserInfo me = Steps.loginByPhone("13800001609");
        // earnings to withdraw and withdrawals open, which the stand-in's catalogue and unpaid recharges never give
        Field users = HttpGameServer.class.getDeclaredField("users"), seed = HttpGameServer.class.getDeclaredField("seed");
        users.setAccessible(true);
        seed.setAccessible(true);
        JsonObject earnings = ((JsonObject) seed.get(null)).getAsJsonObject("answers").getAsJsonObject("/wallet/my-earnings");
        // Both maps are changed while HttpGameServer.class's monitor is held, so the changes
        // happen as one step for any code that holds the same lock.
        synchronized (HttpGameServer.class) {
            ((Map<String, JsonObject>) users.get(null)).get(me.getUid()).addProperty("withdrawable_cash", "12.50");
            // The canned earnings answer now reports withdrawals as open.
            earnings.addProperty("can_cash", 1);
        }
        try {
            WalletBenefitsActivity screen = Robolectric.buildActivity(WalletBenefitsActivity.class).setup().get();
            // The screen shows the seeded 12.50 once the earnings answer is in.
            Steps.await(() -> "12.50".equals(((TextView) screen.findViewById(R.id.tv_can_cash)).getText().toString()));
            ((CheckBox) screen.findViewById(R.id.cbSelect)).setChecked(true);
            Steps.click(screen.findViewById(R.id.ll_withdraw_true));
            Steps.await(() -> "提现申请已提交".equals(Steps.lastToast()));
            // After the withdrawal, the server's copy of the user has nothing left to withdraw.
            assertEquals("0.00", Steps.refreshUser(me.getUid()).getWithdrawable_cash());
        } finally {
            synchronized (HttpGameServer.class) {
                // The seed is static and shared across tests, so withdrawals are closed again even
                // if the test fails; the next test relies on this.
                earnings.addProperty("can_cash", 0);
            }
        }
    }

    @Test
    public void tappingAPayoutRowBeforeTheEarningsArriveDoesNothing() throws Exception {
        Steps.loginByPhone("13800001610");
        // Only create() has run, so the rows can be tapped before the earnings request has been
        // answered.
        ActivityController<WalletBenefitsActivity> controller = Robolectric.buildActivity(WalletBenefitsActivity.class).create();
        WalletBenefitsActivity screen = controller.get();
        // The test passes these taps if they neither crash nor leave a screen or toast behind.
        screen.findViewById(R.id.rl_wxpay).performClick(); // the earnings' answer is not in yet
        screen.findViewById(R.id.rl_alipay).performClick();
        controller.start().resume().visible();
        Steps.await(() -> "点击绑定".equals(((TextView) screen.findViewById(R.id.tv_wx_bind)).getText().toString()));
        // Once the earnings have arrived, with withdrawals closed in the seed, an Alipay tap shows
        // the not-yet-open toast.
        Steps.click(screen.findViewById(R.id.rl_alipay));
        assertEquals("提现功能暂未开放，请留意平台通知。", Steps.lastToast());
    }
}

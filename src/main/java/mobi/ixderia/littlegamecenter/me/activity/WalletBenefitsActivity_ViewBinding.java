/*
 * Connects the sixteen view fields of WalletBenefitsActivity to views looked up by id, and
 * releases them in unbind. The two-argument constructor does the lookups, and the one-argument
 * form passes the activity window's decor view as the root to search. Every lookup is required, so
 * a missing id or a view of another class throws during binding rather than later.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class WalletBenefitsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value marks this binding as released.
     */
    private WalletBenefitsActivity target;

    @UiThread
    public WalletBenefitsActivity_ViewBinding(WalletBenefitsActivity target) {
        // Searches the whole window, so the activity's content view must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletBenefitsActivity_ViewBinding(WalletBenefitsActivity target, View source) {
        this.target = target;

        // The quoted field text is used in the exception message if this id is missing or the view
        // has the wrong class.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.tvCanCash = Utils.findRequiredViewAsType(source, R.id.tv_can_cash, "field 'tvCanCash'", TextView.class);
        target.tvTodayEarning = Utils.findRequiredViewAsType(source, R.id.tv_today_earnings, "field 'tvTodayEarning'", TextView.class);
        target.tvTotalEarning = Utils.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'tvTotalEarning'", TextView.class);
        target.llWithdrawFalse = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_false, "field 'llWithdrawFalse'", LinearLayout.class);
        target.llWithdrawTrue = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_true, "field 'llWithdrawTrue'", LinearLayout.class);
        target.tvCashHelp = Utils.findRequiredViewAsType(source, R.id.tv_cash_help, "field 'tvCashHelp'", TextView.class);
        target.rlWxpay = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
        target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        target.tvPayAgreement = Utils.findRequiredViewAsType(source, R.id.tvPayAgreement, "field 'tvPayAgreement'", TextView.class);
        target.tvWithdrawMinWx = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_min_wx, "field 'tvWithdrawMinWx'", TextView.class);
        target.tvWithdrawMinAli = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_min_ali, "field 'tvWithdrawMinAli'", TextView.class);
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", CheckBox.class);
        target.tvWxBind = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind, "field 'tvWxBind'", TextView.class);
        target.tvAliBind = Utils.findRequiredViewAsType(source, R.id.tv_ali_bind, "field 'tvAliBind'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WalletBenefitsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated call fails at the check above instead
        // of running again.
        this.target = null;

        // Nulling each field drops the activity's references to its views, and using them
        // afterwards meets null.
        target.mTvTitle = null;
        target.tvBack = null;
        target.tvCanCash = null;
        target.tvTodayEarning = null;
        target.tvTotalEarning = null;
        target.llWithdrawFalse = null;
        target.llWithdrawTrue = null;
        target.tvCashHelp = null;
        target.rlWxpay = null;
        target.rlAlipay = null;
        target.tvPayAgreement = null;
        target.tvWithdrawMinWx = null;
        target.tvWithdrawMinAli = null;
        target.cbSelect = null;
        target.tvWxBind = null;
        target.tvAliBind = null;
    }
}

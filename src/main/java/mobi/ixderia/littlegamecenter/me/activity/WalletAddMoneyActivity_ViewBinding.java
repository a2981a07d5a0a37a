/*
 * Wires WalletAddMoneyActivity's annotated view fields to the views in its layout and releases
 * them again. The constructor looks up each required view by id and casts it to the field's type,
 * and unbind clears them.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class WalletAddMoneyActivity_ViewBinding implements Unbinder {
    private WalletAddMoneyActivity target;

    @UiThread
    public WalletAddMoneyActivity_ViewBinding(WalletAddMoneyActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletAddMoneyActivity_ViewBinding(WalletAddMoneyActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids or giving it another view
        // type fails at bind time, not later.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.layoutWxPay = Utils.findRequiredViewAsType(source, R.id.layout_wx_pay, "field 'layoutWxPay'", FrameLayout.class);
        target.layoutAliPay = Utils.findRequiredViewAsType(source, R.id.layout_ali_pay, "field 'layoutAliPay'", FrameLayout.class);
        target.imgAli = Utils.findRequiredViewAsType(source, R.id.img_ali, "field 'imgAli'", ImageView.class);
        target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
        target.llWithTrue = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_true, "field 'llWithTrue'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvCashHelp = Utils.findRequiredViewAsType(source, R.id.tv_cash_help, "field 'tvCashHelp'", TextView.class);
        target.rlContentKeyboard = Utils.findRequiredViewAsType(source, R.id.rl_content_keyboard, "field 'rlContentKeyboard'", RelativeLayout.class);
    }

    /**
     * Clearing the reference first makes a second unbind throw. Setting every field to null lets
     * the views be collected once the binding is released.
     */
    @Override
    @CallSuper
    public void unbind() {
        WalletAddMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvRight = null;
        target.tvBack = null;
        target.layoutWxPay = null;
        target.layoutAliPay = null;
        target.imgAli = null;
        target.imgWx = null;
        target.llWithTrue = null;
        target.tvMoney = null;
        target.tvCashHelp = null;
        target.rlContentKeyboard = null;
    }
}

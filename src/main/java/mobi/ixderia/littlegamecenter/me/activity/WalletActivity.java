/*
 * Shows a coin balance taken from the launching intent and routes four tappable rows. initView
 * reads the balance, shows it, and makes this activity the one click listener for all four rows.
 * onClick then dispatches on the clicked view's id: back closes the screen, add-money opens
 * WalletAddMoneyActivity with the balance, and bills and gift records open their own screens.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;

/**
 * 我的钱包: the coin balance passed in as "magic_coin", with the way to recharge, the bills and the
 * gift records.
 */
public class WalletActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Read once in initView and kept so onClick can forward the same value.
     */
    private int magicCoin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        super.initView();
        // Falls back to 0 when the extra is absent, so the screen then shows 0.
        magicCoin = getIntent().getIntExtra(WalletAddMoneyActivity.MAGIC_COIN, 0);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的钱包");
        ((TextView) findViewById(R.id.tv_coin)).setText(String.valueOf(magicCoin));
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.rl_add_money).setOnClickListener(this);
        findViewById(R.id.rl_bills).setOnClickListener(this);
        findViewById(R.id.rl_gift_records).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.rl_add_money:
                Bundle bundle = new Bundle();
                // Forwarded as decimal text under the same key it was read from, e.g. 250 becomes
                // "250".
                bundle.putString(WalletAddMoneyActivity.MAGIC_COIN, String.valueOf(magicCoin));
                gotoActivity(WalletAddMoneyActivity.class, bundle);
                break;
            case R.id.rl_bills:
                gotoActivity(WalletBillsActivity.class);
                break;
            case R.id.rl_gift_records:
                gotoActivity(WalletGiftRecordsActivity.class);
                break;
        }
    }
}

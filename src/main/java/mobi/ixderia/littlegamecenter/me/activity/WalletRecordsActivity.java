/*
 * Screen that only hands its layout resource to BaseAppActivity and adds no behavior of its own.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;

public class WalletRecordsActivity extends BaseAppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_records;
    }
}

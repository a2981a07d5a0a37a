package mobi.ixderia.littlegamecenter.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.modle.ApplyWithdrawal;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.modle.WalletEarn;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UpdateManager;

/**
 * 钱包钞票页面
 */
public class WalletBenefitsActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tv_can_cash)
    TextView tvCanCash;
    @BindView(R.id.tv_today_earnings)
    TextView tvTodayEarning;
    @BindView(R.id.tv_total_earnings)
    TextView tvTotalEarning;
    @BindView(R.id.ll_withdraw_false)
    LinearLayout llWithdrawFalse;
    @BindView(R.id.ll_withdraw_true)
    LinearLayout llWithdrawTrue;
    @BindView(R.id.tv_cash_help)
    TextView tvCashHelp;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.tvPayAgreement)
    TextView tvPayAgreement;
    @BindView(R.id.tv_withdraw_min_wx)
    TextView tvWithdrawMinWx;
    @BindView(R.id.tv_withdraw_min_ali)
    TextView tvWithdrawMinAli;
    @BindView(R.id.cbSelect)
    CheckBox cbSelect;
    @BindView(R.id.tv_wx_bind)
    TextView tvWxBind;
    @BindView(R.id.tv_ali_bind)
    TextView tvAliBind;
    /**
     * Cash type sent with the withdrawal application started from the withdraw button.
     */
    private final String WECHAT = "wechat";
    private final String ALIPAY = "alipay";

    /**
     * Holds the last successful earnings response. It stays null until the first request succeeds,
     * and both payment-row handlers read it, so taps on those rows do nothing until then.
     */
    private WalletEarn mGainWalletEarn;

    @Override
    protected void initView() {
        super.initView();
        // Binding has to come before the listener calls below, since each view field is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        tvBack.setOnClickListener(this);
        rlWxpay.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        llWithdrawTrue.setOnClickListener(this);
        tvPayAgreement.setOnClickListener(this);
        tvCashHelp.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_records;
    }

    @Override
    protected void initData() {
        // The views keep their layout contents until the earnings request below returns.
        super.initData();
        mTvTitle.setText("我的收益");
        walletEarn();
    }

    @Override
    public void onClick(View v) {
        // Only views given this listener in initView can reach this switch.
        switch (v.getId()) {
            // Withdrawal goes on only with the terms checkbox ticked. The progress dialog shown
            // here is dismissed in both checkVersion callbacks, which then apply for it.
            case R.id.ll_withdraw_true://可以申请提现 点提现按钮
                if (cbSelect.isChecked()) {
                    showProgressDialog();
                    checkVersion(WECHAT);
                } else ToastUtils.showToast("提现之前请先阅读服务条款");
                break;
            case R.id.rl_wxpay:
                if (mGainWalletEarn != null) ifElseCanCashWx();
                break;
            case R.id.rl_alipay:
                if (mGainWalletEarn != null) ifElseCanCashAli();
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvPayAgreement:
                Bundle bundle = new Bundle();
                // The terms page address goes to WebViewActivity under the key load_url.
                bundle.putString("load_url", "http://page.walletapp.example/provisions/cashServer.html");
                gotoActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_cash_help:
                // Copies the text of tvCanCash, the withdrawable amount, rather than the tips text
                // that was tapped. The success toast shows only when getSystemService returned a
                // clipboard manager.
                ClipboardManager cm = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", tvCanCash.getText());
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showToast("复制成功");
                }
            default:
                break;
        }
    }

    /**
     * On success the response is stored before the views are filled, so the row handlers read the
     * same data that is on screen. Errors are ignored, which leaves mGainWalletEarn null and the
     * screen unfilled.
     */
    private void walletEarn() {
        AccountManager.newInstance().gainWalletEarn(new IBaseRequestCallback<WalletEarn>() {
            @Override
            public void onRequestSuccess(WalletEarn earn) {
                mGainWalletEarn = earn;
                setwalletEarn(earn);
            }

            @Override
            public void onRequestError(int i, String s) {
            }
        });
    }

    private void setwalletEarn(WalletEarn earn) {
        // Server strings are shown as they arrive, with no formatting.
        tvCanCash.setText(earn.getWithdrawable_cash());
        tvTodayEarning.setText(earn.getToday_earnings());
        tvTotalEarning.setText(earn.getTotal_earnings());
        tvCashHelp.setText(earn.getCash_tips());
        // Both minimum labels use the same cash_min, so cash_min "10" gives 单笔提现金额最低10元 under
        // WeChat and Alipay alike.
        tvWithdrawMinWx.setText(String.format(Locale.getDefault(), "单笔提现金额最低%s元", earn.getCash_min()));
        tvWithdrawMinAli.setText(String.format(Locale.getDefault(), "单笔提现金额最低%s元", earn.getCash_min()));
        // can_cash 1 shows the tappable withdraw row and 0 shows the closed row. Any other value
        // leaves both rows as they were.
        if (earn.getCan_cash() == 1) {
            llWithdrawTrue.setVisibility(View.VISIBLE);
            llWithdrawFalse.setVisibility(View.GONE);
        } else if (earn.getCan_cash() == 0) {
            llWithdrawTrue.setVisibility(View.GONE);
            llWithdrawFalse.setVisibility(View.VISIBLE);
        }

        // A bind flag of 1 shows the bound account name, and any other value shows the prompt to
        // bind.
        if (earn.getBind_info().getWetchat().getBind() == 1) {
            tvWxBind.setText(earn.getBind_info().getWetchat().getAccount_name());
        } else {
            tvWxBind.setText("点击绑定");
        }
        if (earn.getBind_info().getAlipay().getBind() == 1) {
            tvAliBind.setText(earn.getBind_info().getAlipay().getAccount_name());
        } else {
            tvAliBind.setText("点击绑定");
        }

        // 未绑定微信或者支付宝且总收益大于零

        if (!AccountManager.newInstance().getLoginUser().is_bind_other_login() && Float.valueOf(earn.getTotal_earnings()) > 0) {
            // Total earnings is parsed as a float, so "0.00" raises no dialog but "0.01" does. The
            // dialog is shown every time this method runs under those conditions, with an empty
            // tag.
            new LoginBindDialog()
                    .setTitle("请尽快绑定账号")
                    .setMsg("因未绑定账号造成收益丢失\n需要由用户自行承担")
                    .setIcon(R.drawable.icon_bind_pig)
                    .show(getFragmentManager(), "");
        }
    }

    /**
     * Does nothing for can_cash values other than 0 and 1. With withdrawals open, an unbound WeChat
     * account starts the ShareSDK flow, and a bound one only shows its account name.
     */
    private void ifElseCanCashWx() {
        if (mGainWalletEarn.getCan_cash() == 1) {
            if (mGainWalletEarn.getBind_info().getWetchat().getBind() != 1) {
                bindWechat();
            } else {
                // Already bound, so the tap only rewrites the label with the stored account name.
                tvWxBind.setText(mGainWalletEarn.getBind_info().getWetchat().getAccount_name());
            }
        } else if (mGainWalletEarn.getCan_cash() == 0) {
            GameApplication.showToast("提现功能暂未开放，请留意平台通知。");
        }
    }

    /**
     * With withdrawals open, this runs only the version check and passes no cash type, so no
     * withdrawal is applied for from this row. With withdrawals closed it shows a notice, and
     * other can_cash values do nothing.
     */
    private void ifElseCanCashAli() {
        if (mGainWalletEarn.getCan_cash() == 1) {
            showProgressDialog();
            checkVersion(null);
        } else if (mGainWalletEarn.getCan_cash() == 0) {
            GameApplication.showToast("提现功能暂未开放，请留意平台通知。");
        }
    }

    /**
     * A version code that fails to parse stays 0, which is below 283, so no message or dialog
     * appears. A request error still reports the app as current. An app that is current applies
     * for the withdrawal to cashType, if one is given (the withdraw button's, not the Alipay row's).
     */
    public void checkVersion(final String cashType) {
        // Created before the request so that the update dialog and its download click share one
        // manager.
        final UpdateManager updateManager = new UpdateManager(this);
        AccountManager.newInstance().checkVersion(1, new IBaseRequestCallback<VersionEntity>() {
            @Override
            public void onRequestSuccess(final VersionEntity versionEntity) {
                dismissProgressDialog();
                int newVersion = 0;
                try {
                    newVersion = Integer.parseInt(versionEntity.getVersion_code());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // 283 is the version code of this build
                if (newVersion == 283) {
                    ToastUtils.showToast("当前版本为最新版本!");
                    if (cashType != null) applyWithdrawal(cashType);
                } else if (newVersion > 283) {
                    // Only an enforce value of exactly "1" forces the update, while null or any
                    // other string leaves it optional. For example, version_code "290" is above
                    // 283 and opens this dialog, and pressing its action downloads from the
                    // returned URL.
                    boolean isForceUpdate = versionEntity.getEnforce() != null && versionEntity.getEnforce().equals("1");
                    updateManager.showLoadingDialog(versionEntity.getContent(), isForceUpdate, versionEntity.getVersion(), versionEntity.getVersion_code(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateManager.startDownload(versionEntity.getDownloadurl());
                        }
                    });
                }
            }

            @Override
            public void onRequestError(int i, String s) {
                dismissProgressDialog();
                ToastUtils.showToast("当前版本为最新版本!");
                if (cashType != null) applyWithdrawal(cashType);
            }
        });
    }

    /**
     * The progress dialog shown here is dismissed in onError, in onCancel and in both replies of
     * the bind request.
     */
    private void bindWechat() {
        showProgressDialog();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        // The listener must be set before showUser below, which starts the request whose results
        // come back here.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    final PlatformDb db = platform.getDb();
                    // The unionid, user name and openid from the platform's stored data go to
                    // bandPhone with type "2". The icon and gender are kept for the profile update
                    // after a successful bind.
                    String unionid = db.get("unionid");
                    db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();
                    final String mUserName = db.getUserName();
                    String openID = db.get("openid");
                    AccountManager.newInstance().bandPhone(unionid, "2", "", mUserName, openID, new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> obj) {
                            dismissProgressDialog();
                            GameApplication.showToast("绑定成功");
                            // The profile is updated only when the returned list holds an entry of
                            // type "2", the type sent above, and the loop stops at the first one.
                            // An empty list still shows the success toast but makes no update.
                            for (BindData bindData : obj) {
                                if ("2".equals(bindData.getType())) {
                                    setUserInfo(mUserName, mUserIcon, mUserGender);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onRequestError(int errorCode, String errorMsg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        // 获取用户资料
        wechat.showUser(null);
    }

    private void setUserInfo(String username, String userIcon, String userGender) {
        // Gender "m" maps to "1", and anything else, null included, maps to "2".
        String gender = "m".equals(userGender) ? "1" : "2";
        AccountManager.newInstance().setUserData(username, userIcon, gender, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                // On success the returned uid is reported to Tracking as the registered account.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
            }

            @Override
            public void onUserDataFailed(String errorMsg) {
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * Applies for the whole withdrawable amount shown and tells the user the server's answer.
     */
    private void applyWithdrawal(String cashType) {
        // The amount is tvCanCash's text exactly as shown, for example "12.50", so it is whatever
        // the last earnings response set.
        AccountManager.newInstance().applyWithdrawal(tvCanCash.getText().toString(), cashType, new IBaseRequestCallback<ApplyWithdrawal>() {
            @Override
            public void onRequestSuccess(ApplyWithdrawal applyWithdrawal) {
                ToastUtils.showToast("提现申请已提交");
            }

            @Override
            public void onRequestError(int i, String s) {
                ToastUtils.showToast(s);
            }
        });
    }
}

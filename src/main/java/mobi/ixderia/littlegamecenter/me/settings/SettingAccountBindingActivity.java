/*
 * Shows which phone, QQ and WeChat logins are linked to the signed-in account, and lets the user
 * link the missing ones or switch account. initView binds the views and asks AccountManager for
 * the server's binding list. Each entry found locks its row by disabling it and showing a lock
 * icon; an empty list or a request error falls back to setBindData, which infers state from the
 * locally stored phone number and login type. The QQ and WeChat rows authorize through ShareSDK,
 * send the platform identity to bandPhone, then copy the third-party nickname, avatar and gender
 * into the profile via setUserInfo. The phone row opens SettingPhoneBindingActivity with request
 * code 100, and onActivityResult reads the outcome back from SpApi.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.login.LoginCrowdingActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingAccountBindingActivity extends BaseAppActivity {

    @BindView(R.id.tvPhoneNumberBinding)
    public TextView tvPhoneNumberBinding;
    @BindView(R.id.tvQQBinding)
    public TextView tvQQBinding;
    @BindView(R.id.tvWechatBinding)
    public TextView tvWechatBinding;

    /**
     * The phone row uses the rlNewMessageNotification id. Enabling or disabling this layout is
     * what allows or blocks a phone binding, since its click handler opens the phone binding
     * screen.
     */
    @BindView(R.id.rlNewMessageNotification)
    public RelativeLayout mRlPhone;

    @BindView(R.id.rl_wechat)
    public RelativeLayout mRlWechat;

    @BindView(R.id.rl_qq)
    public RelativeLayout mRlQQ;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_setting_account_binding;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Binding state is loaded only once here; after that, only the bind callbacks and
        // onActivityResult update the rows.
        bindInfo("");
    }

    private void bindInfo(String device) {
        AccountManager.newInstance().gainBindInfo(device, new IBaseRequestCallback<List<BindData>>() {
            @Override
            public void onRequestSuccess(List<BindData> second) {
                // Rows are re-enabled first so that any platform missing from the list stays
                // tappable; the loop below then disables only the ones it finds.
                mRlPhone.setEnabled(true);
                mRlWechat.setEnabled(true);
                mRlQQ.setEnabled(true);
                // A null or empty list is treated the same as a failed request and handed to
                // setBindData.
                if (second != null && second.size() > 0) {
                    for (int i = 0; i < second.size(); i++) {
                        BindData data = second.get(i);
                        String type = second.get(i).getType();
                        if ("3".equals(type)) {// 手机
                            // The regex keeps the first three and last two digits of an 11-digit
                            // run and masks the six between them, e.g. 13812345678 becomes
                            // 138******78; a value with no such run is shown unchanged.
                            tvPhoneNumberBinding.setText(data.getOpen_wid().replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2"));
                            mRlPhone.setEnabled(false);
                            tvPhoneNumberBinding.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bang_ding_shou_ji_suo_tou), null, null, null);
                        } else if ("2".equals(type)) {// 微信
                            tvWechatBinding.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bang_ding_shou_ji_suo_tou), null, null, null);
                            tvWechatBinding.setText("已绑定 "+data.getNickname());
                            mRlWechat.setEnabled(false);
                        } else if ("1".equals(type)) {// qq
                            tvQQBinding.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bang_ding_shou_ji_suo_tou), null, null, null);
                            tvQQBinding.setText("已绑定 "+data.getNickname());
                            mRlQQ.setEnabled(false);
                        }
                    }
                } else {
                    setBindData();
                }
            }

            @Override
            public void onRequestError(int code, String errorInfo) {
                setBindData();
            }
        });
    }

    /**
     * This is the fallback used when the server gives no binding list. If a login phone number is
     * stored, the phone is treated as bound and only that row changes. Otherwise the QQ and WeChat
     * rows are inferred from SpApi.getLoginType, marking the platform used to log in as bound
     * under the current nickname. A login type other than the three checked leaves those two rows
     * as they were.
     */
    private void setBindData() {
        if (TextUtils.isEmpty(SpApi.getLoginPhoneNumber())) {//未绑定手机号
            tvPhoneNumberBinding.setText(getString(R.string.unbound));
            mRlPhone.setEnabled(true);

            UserInfo userInfo = AccountManager.newInstance().getLoginUser();
            // Defaults to an empty nickname, so the bound label shows just its prefix when there
            // is no user or no nickname.
            String nickName = "";
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
                nickName = userInfo.getNickname();
            }

            if ("weixin".equals(SpApi.getLoginType())) {// 登录微信,没绑定qq
                tvWechatBinding.setText("已绑定 "+nickName);
                tvQQBinding.setText("未绑定");
                mRlQQ.setEnabled(true);
                mRlWechat.setEnabled(false);
            } else if ("QQ".equals(SpApi.getLoginType())) {// 登录qq,没绑定微信
                tvWechatBinding.setText("未绑定");
                tvQQBinding.setText("已绑定 "+nickName);
                mRlQQ.setEnabled(false);
                mRlWechat.setEnabled(true);
            }else if("visitor".equals(SpApi.getLoginType())){
                tvWechatBinding.setText("未绑定");
                tvQQBinding.setText("未绑定");
                mRlQQ.setEnabled(true);
                mRlWechat.setEnabled(true);
            }
            // setCompoundDrawables clears any lock icon left on the phone row.
            tvPhoneNumberBinding.setCompoundDrawables(null, null, null, null);
        } else {
            tvPhoneNumberBinding.setText(SpApi.getLoginPhoneNumber());
            mRlPhone.setEnabled(false);
            tvPhoneNumberBinding.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bang_ding_shou_ji_suo_tou), null, null, null);
        }
    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.rlNewMessageNotification)
    public void onClickBindingPhone(View view) {
        // Request code 100 is the one onActivityResult checks to pick up a newly bound number.
        gotoActivityForResult(100, SettingPhoneBindingActivity.class);
    }

    @OnClick(R.id.rl_qq)
    public void onClickBindingQq(View view) {
        bindQq();
    }

    @OnClick(R.id.rl_wechat)
    public void onClickBindingWechat(View view) {
        bindWechat();
    }

    /**
     * Logs out on the server before clearing any local state. On error only the dialog is
     * dismissed, and the user stays signed in.
     */
    @OnClick(R.id.btn_switch_account)
    public void onClickSwitchAccount() {
        logoutReq();
    }
    private void logoutReq(){
        AccountManager.newInstance().logout(new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String second) {
                dismissProgressDialog();
                // Order matters: other screens are told to finish through the event, the
                // first-launch flag is set and SpApi.logout clears local login data. The login
                // screen is then started, and every activity except LoginCrowdingActivity is
                // finished.
                EventBus.getDefault().post(new FinishActivityEvent(100));
                SpApi.setIsFristLaunch(true);
                SpApi.logout();
                Intent intent = new Intent(SettingAccountBindingActivity.this, LoginCrowdingActivity.class);
                // CLEAR_TASK together with NEW_TASK makes the login activity the root of a fresh
                // task, dropping this screen from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                List<Class> activitys = new ArrayList<>();
                activitys.add(LoginCrowdingActivity.class);
                GameApplication.finishAllActivity(activitys);
            }

            @Override
            public void onRequestError(int code, String errorInfo) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored login phone number decides the row after return. With request 100 and a
        // number present, the row is locked and shows the plain number, unmasked unlike in
        // bindInfo. In every other case the row shows unbound and stays tappable.
        if (requestCode == 100 && !TextUtils.isEmpty(SpApi.getLoginPhoneNumber())) {
            tvPhoneNumberBinding.setText(SpApi.getLoginPhoneNumber());
            mRlPhone.setEnabled(false);
            tvPhoneNumberBinding.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bang_ding_shou_ji_suo_tou), null, null, null);
        }else{
            tvPhoneNumberBinding.setText("未绑定");
            mRlPhone.setEnabled(true);
        }
    }

    private void bindQq() {
        // The progress dialog stays up through both the ShareSDK authorization and the server bind
        // request; onError, onCancel and the bind callbacks each dismiss it.
        showProgressDialog();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only action code 8 goes on to the bind request. The identity is then read from
                // the platform's PlatformDb, not from the hashMap.
                if (i == 8) {
                    PlatformDb db = platform.getDb();
                    final String userID = db.getUserId();
                    String token = db.getToken();
                    final String icon = db.getUserIcon();
                    final String sex = db.getUserGender();
                    final String nick = db.getUserName();
                    // QQ sends its user id with type "1" and an empty last string. bindWechat
                    // instead passes the unionid, type "2" and the openid in that last slot.
                    AccountManager.newInstance().bandPhone(userID, "1", "", nick, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> second) {
                            dismissProgressDialog();
                            GameApplication.showToast("绑定成功");
                            // The response is the updated binding list. Only the first entry of
                            // type "1" updates the row and triggers setUserInfo, so a list without
                            // one still shows the success toast but leaves the row unchanged.
                            for (BindData data : second) {
                                if ("1".equals(data.getType())) {
                                    tvQQBinding.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bang_ding_shou_ji_suo_tou), null, null, null);
                                    tvQQBinding.setText("已绑定 "+data.getNickname());
                                    mRlQQ.setEnabled(false);
                                    setUserInfo(nick,icon,sex);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onRequestError(int code, String errorInfo) {
                            dismissProgressDialog();
                            ToastUtils.showToast(errorInfo);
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
        // showUser(null) starts authorization and the fetch of the current user, whose result
        // arrives in the listener set above.
        qq.showUser(null);
    }

    private void bindWechat() {
        showProgressDialog();
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.SSOSetting(false);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                if (i == 8) {
                    PlatformDb db = platform.getDb();
                    // The WeChat identity is the unionid stored in PlatformDb, and the openid is
                    // sent alongside it.
                    final String userID = db.get("unionid");
                    String token = db.getToken();
                    final String icon = db.getUserIcon();
                    final String sex = db.getUserGender();
                    final String nick = db.getUserName();
                    String weiXinOpenId = db.get("openid");
                    AccountManager.newInstance().bandPhone(userID, "2", "", nick, weiXinOpenId, new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> second) {
                            dismissProgressDialog();
                            GameApplication.showToast("绑定成功");
                            for (BindData data : second) {
                                if ("2".equals(data.getType())) {
                                    tvWechatBinding.setText("已绑定 "+data.getNickname());
                                    tvWechatBinding.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bang_ding_shou_ji_suo_tou), null, null, null);
                                    mRlWechat.setEnabled(false);
                                    setUserInfo(nick, icon, sex);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onRequestError(int code, String errorInfo) {
                            dismissProgressDialog();
                            ToastUtils.showToast(errorInfo);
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
        weChat.showUser(null);
    }

    /**
     * Copies the third-party nickname, avatar URL and gender into the account profile. Gender "m"
     * maps to "1", and anything else, including null, maps to "2"; e.g. "f" gives "2". On success
     * the returned uid is registered with Tracking; on failure the message is shown as a toast.
     */
    private void setUserInfo(String name, String headUrl, String sex) {
        String sex_temp = "m".equals(sex) ? "1" : "2";

        AccountManager.newInstance().setUserData(name, headUrl, sex_temp, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                Tracking.setRegisterWithAccountID(userInfo.getUid());
            }

            @Override
            public void onUserDataFailed(String msg) {
                GameApplication.showToast(msg);
            }
        });
    }
}

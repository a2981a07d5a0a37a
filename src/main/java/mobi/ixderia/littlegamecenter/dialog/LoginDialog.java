/*
 * Presents the login choices (WeChat, QQ, phone or guest) and carries each one through to a stored
 * session. The social logins fetch the platform profile through ShareSDK and call
 * AccountManager.login, with type "2" for WeChat or "1" for QQ. They then save the uid, access
 * token, phone and login type in SpApi. Guest login sends the device UUID with type "4". When the
 * server marks a first login, setUserData pushes the platform profile before success is announced.
 * Success notifies the optional LoginStateChangeListener, posts a BindIMServiceEvent on EventBus
 * and hands a message to a LoginLoadingDialog; the guest and social paths dismiss this chooser
 * before starting network work.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.login.LoginVerificationCodeNewActivity;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginDialog extends DialogFragment implements View.OnClickListener {


    private static final String TAG = "LoginDialog";
    private TextView tvWx, tvQQ, tvPhone, tvVisitor;
    private TextView tvUserAgreement;
    private ImageView ivClose;
    /**
     * Optional listener, set through setLoginStateChangeListener. It is null-checked at each
     * success point, so leaving it unset is allowed.
     */
    private LoginStateChangeListener loginStateChangeListener;
    /**
     * Holds the most recent progress dialog. loading() replaces it, and dismissLogonDialog closes
     * whichever one it holds at that moment.
     */
    LoginLoadingDialog loginLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //设置无标题栏
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The 51 dp side padding on the decor view, together with MATCH_PARENT width, keeps
            // the dialog inset by the same margin from both screen edges.
            window.getDecorView().setPadding(DensityUtil.dp2px(51), 0, DensityUtil.dp2px(51), 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        View rootView = inflater.inflate(R.layout.dialog_login, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }


    private void bindView(View view) {
        tvWx = view.findViewById(R.id.tv_wx);
        tvQQ = view.findViewById(R.id.tv_qq);
        tvVisitor = view.findViewById(R.id.tv_visitor);
        tvPhone = view.findViewById(R.id.tv_phone);
        ivClose = (ImageView) view.findViewById(R.id.iv_login_close);
        tvUserAgreement = (TextView) view.findViewById(R.id.tvUserAgreement);
        tvWx.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvVisitor.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // The agreement string contains HTML markup. The two-argument fromHtml exists only from
        // API 24, so older devices fall back to the single-argument form.
        String html = getString(R.string.user_agreement);
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        tvUserAgreement.setText(spanned);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_close:
                dismiss();
                break;
            case R.id.tvUserAgreement:
                Bundle bundle = new Bundle();
                // WebViewActivity receives the agreement page address under the "load_url" key.
                bundle.putString("load_url", "http://page.example/magic/service/services.html");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                break;
            case R.id.tv_wx:
                weChatLogin();
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.loging_new_wechat);
                break;
            case R.id.tv_qq:
                loginQq();
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.loging_new_qq);
                break;
            case R.id.tv_phone:
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.clicl_phone_login);
                // Phone login hands off to LoginVerificationCodeNewActivity with "2", then closes
                // the chooser. That flow reports no result back to this dialog.
                LoginVerificationCodeNewActivity.startLoginPhoneActivity(getActivity(), "2");
                dismiss();
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.loging_new_phone);
                break;
            case R.id.tv_visitor:
                visitorLogin();
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.loging_new_visitor);
                break;
            default:
                break;
        }
    }

    private void loading() {
        // A new LoginLoadingDialog is created each time and shown on the activity's fragment
        // manager, not this fragment's. This lets it stay on screen, because each caller has
        // already dismissed this chooser.
        loginLoadingDialog = new LoginLoadingDialog();
        loginLoadingDialog.show(getActivity().getFragmentManager(), "");
    }

    private void dismissLogonDialog(int strId) {
        // Acts only if the loading dialog's window is still showing. strId is passed to
        // delayDismiss: R.string.login_success on success paths, and -1 on each failure, error or
        // cancel path.
        if (loginLoadingDialog != null && loginLoadingDialog.getDialog() != null && loginLoadingDialog.getDialog().isShowing()) {
            loginLoadingDialog.delayDismiss(strId);
        }
    }

    private void visitorLogin() {
        dismiss();
        // The device UUID is sent as the account id with type "4", and the token, name and fifth
        // argument are left empty.
        String uuid = DeviceUuidFactory.gainDeviceUuidFactory(getActivity());
        loading();
        AccountManager.newInstance().login(uuid, "", "4", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData data) {
                Log.i(TAG, "visitor login success");
                // Only the uid and access token are stored here. Unlike the social paths, the
                // guest path does not set or clear the saved phone number.
                SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                SpApi.setLoginType("visitor");
                dismissLogonDialog(R.string.login_success);
                if (loginStateChangeListener != null) {
                    loginStateChangeListener.onSuccess();
                }
                // The same BindIMServiceEvent(0) is posted on each success path in this class,
                // after the listener has been notified.
                EventBus.getDefault().post(new BindIMServiceEvent(0));
            }

            @Override
            public void onLoginFailed(String msg) {
                dismissLogonDialog(-1);
                Log.i(TAG, "login failed:" + msg);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 微信登录
     */
    public void weChatLogin() {
        dismiss();
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // If the WeChat client is not installed, the flow stops with a toast. No loading dialog
        // has been shown yet, so there is nothing to close.
        if (!weChat.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        loading();
        weChat.SSOSetting(false);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    // The unionid is sent as the account id, and the openid is sent separately as
                    // the fifth argument to login, along with the token and nickname.
                    String openId = platDB.get("unionid");
                    String token = platDB.getToken();
                    String headUrl = platDB.getUserIcon();
                    String sex = platDB.getUserGender();
                    String name = platDB.getUserName();
                    String openid = platDB.get("openid");

                    AccountManager.newInstance().login(openId, token, "2", name, openid, new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.clicl_wechat_login);
                            SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                            // An empty string is stored when the account has no phone, so a number
                            // left from an earlier login is cleared.
                            if (!TextUtils.isEmpty(data.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }

                            SpApi.setLoginType("weixin");
                            // getIsFirst() must not be null here, because equals is called on it.
                            // A value of "1" routes to setUserData, which announces success only
                            // after the profile update.
                            if (data.getIsFirst().equals("1")) {
                                setUserData(name, headUrl, sex);
                            } else {
                                if (loginStateChangeListener != null) {
                                    loginStateChangeListener.onSuccess();
                                }
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                // For a returning user the order is: notify the listener, post the
                                // event, then switch the loading dialog to the success message.
                                dismissLogonDialog(R.string.login_success);
                            }
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            dismissLogonDialog(-1);
                            GameApplication.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissLogonDialog(-1);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLogonDialog(-1);
            }
        });
        weChat.showUser(null);
    }

    private void setUserData(String name, String headUrl, String sex) {
        // Same gender mapping as elsewhere: "m" becomes "1", and anything else, including null,
        // becomes "2".
        String dexStr = "m".equals(sex) ? "1" : "2";
        String age = "";
        String region = "";
        String signature = "";
        AccountManager.newInstance().setUserData(name, headUrl, dexStr, age, region, signature, new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo info) {
                // On a first login, success is announced here instead of in onLoginSuccess, and
                // the new uid is registered with Tracking.
                dismissLogonDialog(R.string.login_success);
                Tracking.setRegisterWithAccountID(info.getUid());
                if (loginStateChangeListener != null) {
                    loginStateChangeListener.onSuccess();
                }
                EventBus.getDefault().post(new BindIMServiceEvent(0));
            }

            @Override
            public void onUserDataFailed(String msg) {
                // If the profile update fails, the session that onLoginSuccess already saved in
                // SpApi stays in place. Only the loading dialog and a toast report the failure,
                // and the listener is not called.
                dismissLogonDialog(-1);
                GameApplication.showToast(msg);
            }
        });
    }

    private void loginQq() {
        dismiss();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_qq);
            return;
        }
        loading();
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    // QQ login sends getUserId as the open id with type "1", the token and
                    // nickname, and an empty fifth argument.
                    String openId = platDB.getUserId();
                    String token = platDB.getToken();
                    String headUrl = platDB.getUserIcon();
                    String sex = platDB.getUserGender();
                    String name = platDB.getUserName();
                    AccountManager.newInstance().login(openId, token, "1", name, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.clicl_qq_login);
                            SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(data.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("QQ");
                            if (data.getIsFirst().equals("1")) {
                                setUserData(name, headUrl, sex);
                            } else {
                                if (loginStateChangeListener != null) {
                                    loginStateChangeListener.onSuccess();
                                }
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                dismissLogonDialog(R.string.login_success);
                            }
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            dismissLogonDialog(-1);
                            GameApplication.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissLogonDialog(-1);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLogonDialog(-1);
            }
        });
        qq.showUser(null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show() is routed through showAllowingStateLoss, so showing the dialog late in the host's
        // lifecycle does not throw.
        showAllowingStateLoss(manager, tag);
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    /**
     * The field is read when each callback fires, so the listener must be set before a login
     * completes in order to be notified.
     */
    public void setLoginStateChangeListener(LoginStateChangeListener loginStateChangeListener) {
        this.loginStateChangeListener = loginStateChangeListener;
    }

    public interface LoginStateChangeListener {
        void onSuccess();
    }
}

/*
 * Shows a dialog that lets a signed-in user link a WeChat or QQ account, or a phone number, to
 * their account. Each social button shows a loading dialog and asks ShareSDK for the platform
 * user's profile. It then passes the platform id to AccountManager.bandPhone, with type "1" for QQ
 * or "2" for WeChat. On success the dialog closes itself and setUserInfo pushes the nickname,
 * avatar and gender to the profile. The phone option opens SettingPhoneBindingActivity for a
 * result under request code 100. Title, message and icon can be set before or after the view
 * exists, because the setters store each value and bindView applies it again.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.me.settings.SettingPhoneBindingActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;

public class LoginBindDialog extends DialogFragment implements View.OnClickListener {


    private static final String TAG = "LoginDialog";
    private ImageView wx_login, qq_login;
    private TextView tvPhone;
    private ImageView img_gold;
    private TextView tv_msg;
    private TextView tv_title;
    /**
     * Drawable resource id for img_gold. A value of 0 keeps the layout's own image, because both
     * bindView and setIcon skip 0.
     */
    int rId = 0;
    /**
     * Pending title and message text. A null or empty value leaves the layout's text, because
     * TextUtils.isEmpty guards each place they are applied.
     */
    String title, msg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is attached, so this runs before
        // inflation. The transparent ColorDrawable(0) lets the layout's own background show
        // instead of the default dialog frame.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View rootView = inflater.inflate(R.layout.dialog_login_bind, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();

        if (getActivity() != null && dialog != null && dialog.getWindow() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is fixed to three quarters of the display width, and the height follows
            // the content. For example, a 1080 px wide display gives (int) 810.0 = 810 px. This
            // runs in onStart, when the dialog and its window exist.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    private void bindView(View view) {
        wx_login = view.findViewById(R.id.wx_login);
        qq_login = view.findViewById(R.id.qq_login);
        tvPhone = view.findViewById(R.id.tv_phone);
        img_gold = view.findViewById(R.id.img_gold);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_title = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        wx_login.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        // Applies values that the setters stored before the view was inflated. Setters called
        // later update the views directly, because the view fields are no longer null by then.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tv_msg.setText(msg);
        }
        if (rId != 0)
            img_gold.setImageResource(rId);
    }

    /**
     * Chainable setter. It always stores the title, and changes the view at once only if the view
     * is already bound. An empty title is stored but never shown.
     */
    public LoginBindDialog setTitle(String title) {
        this.title = title;
        if (!TextUtils.isEmpty(title) && tv_title != null) {
            tv_title.setText(title);
        }
        return this;
    }

    public LoginBindDialog setMsg(String msg) {
        this.msg = msg;
        if (!TextUtils.isEmpty(msg) && tv_msg != null) {
            tv_msg.setText(msg);
        }
        return this;
    }

    /**
     * Chainable setter for the icon resource. Passing 0 stores 0 and leaves the current image
     * unchanged.
     */
    public LoginBindDialog setIcon(int rId) {
        this.rId = rId;
        if (rId != 0 && img_gold != null) {
            img_gold.setImageResource(rId);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_login:
                bindWechat();
                break;
            case R.id.qq_login:
                bindQq();
                break;
            case R.id.tv_phone:
                // Started from the dialog, which stays until the result comes back to it.
                startActivityForResult(new Intent(getActivity(), SettingPhoneBindingActivity.class), 100);
                // overridePendingTransition must be called right after the start call for it to
                // apply to this transition.
                getActivity().overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void loading() {
        ((BaseAppActivity) getActivity()).showProgressDialog();
    }

    private void bindQq() {
        // This loading dialog is closed by the success, request-error, platform-error and cancel
        // callbacks below.
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", false);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action is handled. The showUser(null) call at the end of this
                // method triggers it, and the profile is then read back from the platform's
                // PlatformDb.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    String openId = platDB.getUserId();
                    String token = platDB.getToken();
                    String headUrl = platDB.getUserIcon();
                    String sex = platDB.getUserGender();
                    String name = platDB.getUserName();
                    // The QQ path sends getUserId as the open id with type "1". The WeChat path
                    // sends the unionid with type "2".
                    AccountManager.newInstance().bandPhone(openId, "1", "", name, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindData) {
                            // The dialog is dismissed before the profile sync. If getActivity()
                            // returns null by then, the instanceof check in setUserInfo is false,
                            // so the host flag is simply not set.
                            dismiss();
                            Toast.makeText(GameApplication.getsInstance(), "绑定成功", Toast.LENGTH_SHORT).show();
                            LoadingDialogManager.getDefault().dismissDialog();
                            setUserInfo(name, headUrl, sex);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            LoadingDialogManager.getDefault().dismissDialog();
                            ToastUtils.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogManager.getDefault().dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogManager.getDefault().dismissDialog();
            }
        });
        // Starts the platform authorization and profile fetch. Results arrive later in the
        // listener set above, not when this call returns.
        qq.showUser(null);
    }

    private void bindWechat() {
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", false);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    // WeChat binding uses the "unionid" field stored in the platform db as the
                    // account id, instead of getUserId.
                    String openId = platDB.get("unionid");
                    String token = platDB.getToken();
                    String headUrl = platDB.getUserIcon();
                    String sex = platDB.getUserGender();
                    String name = platDB.getUserName();
                    AccountManager.newInstance().bandPhone(openId, "2", "", name, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindData) {
                            dismiss();
                            LoadingDialogManager.getDefault().dismissDialog();
                            Toast.makeText(GameApplication.getsInstance(), "绑定成功", Toast.LENGTH_SHORT).show();
                            setUserInfo(name, headUrl, sex);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            LoadingDialogManager.getDefault().dismissDialog();
                            ToastUtils.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogManager.getDefault().dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogManager.getDefault().dismissDialog();
            }
        });
        wechat.showUser(null);
    }

    private void dismissLogonDialog() {
    }

    /**
     * Sets isBindAccount on the host when it is a BaseRoomActivity, then sends the platform
     * nickname, avatar and gender to the user profile. A successful update registers the returned
     * uid with Tracking, and a failure is shown as a toast.
     */
    private void setUserInfo(String nickname, String headIcon, String sex) {
        if (getActivity() instanceof BaseRoomActivity) {
            ((BaseRoomActivity) getActivity()).isBindAccount = true;
        }
        // Gender "m" maps to "1", and anything else, including null or empty, maps to "2". Calling
        // "m".equals(sex) avoids a NullPointerException when sex is null.
        String dexStr = "m".equals(sex) ? "1" : "2";
        // Age, region and signature are sent as empty strings, so only the nickname, avatar and
        // gender come from the platform.
        String age = "";
        String region = "";
        String signature = "";
        AccountManager.newInstance().setUserData(nickname, headIcon, dexStr, age, region, signature, new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo info) {
                Tracking.setRegisterWithAccountID(info.getUid());
            }

            @Override
            public void onUserDataFailed(String msg) {
                GameApplication.showToast(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 100 closes this dialog, whether the user bound a phone or
        // backed out. The host counts as bound only if SpApi now holds a non-empty login phone
        // number.
        if (requestCode == 100) {
            dismiss();
            if (!TextUtils.isEmpty(SpApi.getLoginPhoneNumber())) {
                if (getActivity() instanceof BaseRoomActivity) {
                    ((BaseRoomActivity) getActivity()).isBindAccount = true;
                }
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Routes show() through showAllowingStateLoss. Adding the dialog after the host has saved
        // its state then does not throw, but the add can be lost if that state is later restored.
        showAllowingStateLoss(manager, tag);
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Adds the fragment with a tag and no container id, which is how a DialogFragment is shown
        // as its own window.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface LoginStateChangeListener {
        void onSuccess();
    }
}

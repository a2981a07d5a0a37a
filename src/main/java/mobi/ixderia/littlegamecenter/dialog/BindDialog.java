/*
 * Shows a dialog that asks the user to link a WeChat, QQ or phone account, under a prompt passed
 * to newInstance. For WeChat and QQ, it shows a loading dialog and asks ShareSDK for the platform
 * user's profile. It then sends that id and nickname to AccountManager.bandPhone with a platform
 * code, and on success dismisses, shows a toast and pushes nickname, avatar and gender through
 * setUserInfo. For phone, it opens SettingPhoneBindingActivity with request code 100;
 * onActivityResult then reports success only if a login phone number is stored. The dialog's width
 * is set to 70% of the screen in onStart.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.me.settings.SettingPhoneBindingActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

public class BindDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument key written by newInstance and read by init to fill the prompt text.
     */
    private static final String KEY_CONTENT = "content";

    private ImageView ivLogo;
    private TextView  tips;
    private ImageView ivWx;
    private ImageView ivQq;
    private ImageView ivPhone;
    private ImageView ivClose;

    /**
     * The title is removed and the window background made transparent before the layout is
     * inflated, so only the layout's own shape is visible.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            //去除标题
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_bind, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * Reads KEY_CONTENT from the arguments, so the dialog must be created through newInstance for
     * the prompt to be set.
     */
    private void init(final View v) {
        ivLogo = (ImageView) v.findViewById(R.id.iv_logo);
        tips = (TextView) v.findViewById(R.id.tips);
        ivWx = (ImageView) v.findViewById(R.id.iv_wx);
        ivQq = (ImageView) v.findViewById(R.id.iv_qq);
        ivPhone = (ImageView) v.findViewById(R.id.iv_phone);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);

        ivWx.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        tips.setText(getArguments().getString(KEY_CONTENT));
    }

    /**
     * The guard skips sizing when there is no activity, dialog or window. Otherwise the width is
     * 70% of the screen width, truncated to an int; for example, 1080 px gives 756 px, and the
     * height wraps the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        //控制dialog的宽高
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() == null || dialog == null || dialog.getWindow() == null) {
            return;
        }
        //获取屏幕大小
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //计算宽：屏幕宽*0.7
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wx:
                bindWechat();
                break;
            case R.id.iv_qq:
                bindQq();
                break;
            case R.id.iv_phone:
                // The request comes from the fragment, so the result returns to this fragment's
                // onActivityResult, which matches code 100.
                startActivityForResult(new Intent(getActivity(), SettingPhoneBindingActivity.class), 100);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * QQ binding: the loading dialog stays up until one of the listener callbacks dismisses it.
     */
    private void bindQq() {
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", false);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Binding only starts when a user-info request completes; any other action code is
                // ignored.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();//获取数平台数据DB
                    //通过DB获取各种数据
                    String uid = db.getUserId();
                    db.getToken();

                    String icon = db.getUserIcon();
                    String gender = db.getUserGender();
                    String nickName = db.getUserName();
                    // Platform code "1" marks QQ, and "2" is used for WeChat; the empty strings
                    // fill the remaining fields.
                    AccountManager.newInstance().bandPhone(uid,"1", "", nickName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindDatas) {
                            // On success the dialog closes first, then setUserInfo runs; that
                            // method only calls AccountManager and GameApplication, not this
                            // fragment's views.
                            BindDialog.this.dismiss();
                            GameApplication.showToast("绑定成功");
                            LoadingDialogManager.getDefault().dismissDialog();
                            BindDialog.this.setUserInfo(nickName, icon, gender);
                        }

                        @Override
                        public void onRequestError(int errorCode, String msg) {
                            LoadingDialogManager.getDefault().dismissDialog();
                            ToastUtils.showToast(msg);
                        }
                    });
                }
            }

            // Errors and cancellations only hide the loading dialog; the user sees no message.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogManager.getDefault().dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogManager.getDefault().dismissDialog();
            }
        });
        // Passing null asks for the current user's own profile, and the result arrives in
        // onComplete as ACTION_USER_INFOR.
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
                    PlatformDb db = platform.getDb();//获取数平台数据DB
                    //通过DB获取各种数据
                    String uid = db.get("unionid");
                    db.getToken();
                    String icon = db.getUserIcon();
                    String gender = db.getUserGender();
                    String nickName = db.getUserName();
                    // Same flow as bindQq, but with platform code "2".
                    AccountManager.newInstance().bandPhone(uid,"2", "", nickName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindDatas) {
                            BindDialog.this.dismiss();
                            LoadingDialogManager.getDefault().dismissDialog();
                            GameApplication.showToast("绑定成功");
                            BindDialog.this.setUserInfo(nickName, icon, gender);
                        }

                        @Override
                        public void onRequestError(int errorCode, String msg) {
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

    /**
     * Success is judged by whether SpApi now holds a login phone number, not by resultCode; if no
     * number is stored, nothing is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (!TextUtils.isEmpty(SpApi.getLoginPhoneNumber())) {
                ToastUtils.showToast("绑定成功");
            }

        }
    }

    /**
     * The prompt text travels in the arguments Bundle, which init reads back when the view is
     * created.
     */
    public static BindDialog newInstance(String content) {

        BindDialog bindDialog = new BindDialog();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        bindDialog.setArguments(args);
        return bindDialog;
    }

    /**
     * Maps gender for the server: "m" gives "1", and anything else, including null, gives "2". For
     * example, a QQ user with gender "f" is sent as "2". On success, the returned uid is
     * registered with Tracking as the account id.
     */
    private void setUserInfo(final String nickname, final String userIcon, final String gender){
        final String sex = "m".equals(gender) ? "1" : "2";

        AccountManager.newInstance().setUserData(nickname, userIcon, sex,"","","",new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo data) {
                Tracking.setRegisterWithAccountID(data.getUid());
            }

            @Override
            public void onUserDataFailed(String info) {
                GameApplication.showToast(info);
            }
        });
    }
}

/*
 * Gates app start-up: it first asks for storage, camera and phone-state permissions, then requires
 * the privacy agreement to be accepted before moving on. Accepting stores a preference flag so
 * later launches skip the dialog. Declining shows a second dialog whose button reopens the first,
 * so the user can only continue by accepting. Progress goes through a Handler message that opens
 * HomeActivity, first asking the server for a time index when nobody is logged in. The call order
 * is permission check, initView, privacy dialog or flag, delayed message, next screen.
 */
package mobi.ixderia.littlegamecenter.login;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

import pub.devrel.easypermissions.EasyPermissions;

public class LauncherActivity extends AppCompatActivity {

    private static final String TAG = "LauncherActivity";


    /**
     * The only message MyHandler handles; goToNext posts it and handleMessage turns it into
     * gotoNextActivity.
     */
    public static final int MESSAGE_CHECK_TO_NEXT_STEP = 2;

    private ImageView mIvAdvertise;
    private MyHandler mHandler;

    private DialogFragment mPrivateRightDialog;
    private DialogFragment mPrivateRightSecondDialog;

    /**
     * Requested together: hasPermissions is true only when all four are held, otherwise one system
     * request covers the whole array.
     */
    private final String[] mApplicationPermission = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// When the activity is not the root of its task it closes at once, before any permission
		// check or handler creation, so mHandler stays null for onDestroy.
		if (!isTaskRoot()) {
		    finish();
		    return;
		}
        checkApplicationPermission();
    }

    private void initView() {
        // Created before either branch because goToNext and the agree button both post through it.
        mHandler = new MyHandler(this);

        // Defaults to false, so a first launch or cleared preferences shows the privacy dialog.
        boolean privateRightFlag = SpApi.getBooleanByKey(getApplicationContext(), SpApi.PRIVATE_RIGHT_FLAG,false);
        if(privateRightFlag){
            goToNext();
        }else{
            showPrivateRightDialog();
        }

        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_login_layout);

    }

    private void goToNext() {
        // The 1 ms delay runs navigation on a later pass of the message loop instead of inside
        // initView or a click handler.
        mHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_TO_NEXT_STEP, 1);
    }

    private void showPrivateRightDialog(){

        // Any exception while building or showing the dialog is only printed, and then no
        // navigation message is posted.
        try {
            mPrivateRightDialog = DialogUtils.showPrivacyRightDialog(this, new agreeClick(), new disagreeClick());
            mPrivateRightDialog.show(getFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showPrivateRightSecondDialog(){

        try {
            mPrivateRightSecondDialog = DialogUtils.showPrivacyRightSecondDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button reopens the first dialog, so agreeClick stays the way forward.
                    showPrivateRightDialog();
                    if(mPrivateRightSecondDialog != null){
                        mPrivateRightSecondDialog.dismiss();
                    }
                }
            });
            mPrivateRightSecondDialog.show(getFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts c with the given extras, if any, using the fade animation pair; unlike go it does not
     * finish this activity.
     */
    public void gotoActivity(Class c, Bundle bundle){
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);

        overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early or the permission result has not arrived yet; clearing
        // the queue stops a pending navigation message after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void gotoNextActivity() {

        // Both branches open HomeActivity; a logged-out user also triggers getIndexTime, whose
        // reply may arrive after this activity has finished.
        if(AccountManager.newInstance().isLogin()){
            go();
        } else{
            getIndexTime();
            go();
        }
    }

    private void go() {
        // Finishing right after startActivity removes the launcher from the back stack.
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    private void visitorLogin() {
        String uuid = DeviceUuidFactory.gainDeviceUuidFactory(this);
        Log.i(TAG, uuid);
        AccountManager.newInstance().login(uuid,"","4","","",new ILoginCallback() {

            @Override
            public void onLoginSuccess(LoginData data) {
                Log.i(TAG,"visitor login success");
                //  登陆成功 保存sp
                SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                SpApi.setLoginType("visitor");
                Intent i = new Intent(LauncherActivity.this, HomeActivity.class);
                startActivity(i);
                finish();

                GameApplication.finishAppointActivity(LoginCrowdingActivity.class);
            }

            @Override
            public void onLoginFailed(String msg) {
                Log.i(TAG,"login failed:"+msg);
                Intent i = new Intent(LauncherActivity.this, LoginCrowdingActivity.class);
                i.putExtra("indexTime", true);
                startActivity(i);
                finish();
            }
        });
    }

    private void checkApplicationPermission() {
        if (!EasyPermissions.hasPermissions(this,mApplicationPermission)) {
            // Request code 1024 is not checked when the result comes back, so a granted or denied
            // answer both continue to initView.
            EasyPermissions.requestPermissions(this, getString(R.string.application_permission), 1024, mApplicationPermission);
        } else {
            initView();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        initView();
    }


    private static class MyHandler extends Handler {

        /**
         * Weak reference so queued messages do not keep a destroyed activity alive.
         */
        private final WeakReference<LauncherActivity> mWeakReference;

        MyHandler(LauncherActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LauncherActivity activity = mWeakReference.get();
            // Drops the message once the activity is gone or finishing, so a late message does not
            // navigate from a closing screen.
            if (activity == null || activity.isFinishing()) return;

            switch (msg.what) {
                case MESSAGE_CHECK_TO_NEXT_STEP:
                    activity.gotoNextActivity();
                    break;
            }

        }
    }


    private class agreeClick implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Stored before dismissing, so later launches go straight to goToNext from initView.
            SpApi.putBooleanByKey(getApplicationContext(),SpApi.PRIVATE_RIGHT_FLAG,true);

            if(mPrivateRightDialog != null){
                mPrivateRightDialog.dismiss();
            }

            goToNext();
        }
    }

    private class disagreeClick implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Opens the second dialog before dismissing this one; the null check covers a first
            // dialog that failed to build.
            showPrivateRightSecondDialog();

            if(mPrivateRightDialog != null){
                mPrivateRightDialog.dismiss();
            }
        }
    }

    private void getIndexTime(){
        AccountManager.newInstance().indexTime(new IBaseRequestCallback<TimeIndexModel>(){
            @Override
            public void onRequestError(int code, String msg) {

            }

            @Override
            public void onRequestSuccess(TimeIndexModel model) {
                // Uses the application instance because this callback can fire after the launcher
                // has finished.
                SpApi.putIntByKey(GameApplication.getsInstance(), "timeIndex", model.getTime());
                long timeNow = System.currentTimeMillis();
                // Milliseconds to whole seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000,
                // which still fits the int cast below.
                timeNow = timeNow/1000;
                SpApi.putIntByKey(GameApplication.getsInstance(), "timeNow", (int)timeNow);
            }
        });
    }

    protected void hideVirtualButton() {
        if (Build.VERSION.SDK_INT >= 19) {
            int uiOption = Cocos2dxReflectionHelper.<Integer>getConstantValue(android.view.View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");

            uiOption |= Cocos2dxReflectionHelper.<Integer>getConstantValue(android.view.View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            uiOption |= Cocos2dxReflectionHelper.<Integer>getConstantValue(android.view.View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            uiOption |= Cocos2dxReflectionHelper.<Integer>getConstantValue(android.view.View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
            uiOption |= Cocos2dxReflectionHelper.<Integer>getConstantValue(android.view.View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            uiOption |= Cocos2dxReflectionHelper.<Integer>getConstantValue(android.view.View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");

            Cocos2dxReflectionHelper.<Void>invokeInstanceMethod(
                    getWindow().getDecorView(),
                    "setSystemUiVisibility",
                    new Class[]{Integer.TYPE},
                    new Object[]{uiOption});
        }
    }
}

/*
 * Common base for the app's screens. onCreate forces portrait, clears the translucent status flag,
 * adds the activity to the application's list and inflates getLayoutId, then calls initView and
 * initData before subscribing to EventBus. onResume and onPause pair analytics page tracking with
 * attaching and detaching the floating view, and onDestroy undoes the list entry and the EventBus
 * registration. Subclasses also get navigation with a shared transition, loading and confirm
 * dialogs, a reusable login dialog and shortcuts to the application's voice engine worker.
 */
package mobi.ixderia.littlegamecenter.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Method;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.eventbus.ApplicationDialogEvent;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import io.agora.rtc.RtcEngine;
import mobi.ixderia.littlegamecenter.util.ApplicationDialogManager;
import mobi.ixderia.littlegamecenter.voiceroom.agora.MoliEngineEventHandler;
import mobi.ixderia.littlegamecenter.voiceroom.agora.MoliWorkThread;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app基类
 */

public class BaseAppActivity extends AppCompatActivity {

    /**
     * Dialogs handed in through the setters below, so dismissDialog can close whichever ones are
     * set.
     */
    private Dialog mDialog;
    private DialogFragment mDialogFragment;
    private PopupWindow mPopupWindow;

    /**
     * Created on the first gainLoginDialog call and reused after that.
     */
    LoginDialog mLoginDialog;
    private Activity mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is forced only when the subclass asks for it and the window theme is neither
        // translucent nor floating; if the reflective check fails, it reports false.
        if (isNeedRequestedOrientation() && !isTranslucentOrFloating()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Clears the translucent status flag rather than setting it, on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(false);
        }


        // Added before the layout is set; onDestroy removes the same instance.
        GameApplication.getsInstance().mActivityList.add(this);
        setContentView(getLayoutId());
        //自定义沉浸式状态栏
        CommonUtils.setBarBlack(this);
        // initView runs before initData, and both run after setContentView, so subclasses can
        // already find their views.
        initView();
        initData();
        // Subscribes only after the views and data are set up; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mContext = this;
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Subclasses return false to skip forcing portrait.
     */
    protected boolean isNeedRequestedOrientation() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    protected void initView() {
        //需要子类重写
    }

    protected void initData() {
        //需要子类重写
    }


    /**
     * The bundle's extras are copied into the intent only when the bundle is non-null, and each of
     * these navigation helpers plays the same fade transition.
     */
    public void gotoActivity(Class clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    /**
     * what is passed as the request code, so onActivityResult gets it back.
     */
    public void gotoActivityForResult(int what, Class clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, what);
        overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    public void gotoActivityForResult(int what, Class clz) {
        gotoActivityForResult(what, clz, null);
    }

    public void gotoActivity(Class clz) {
        gotoActivity(clz, null);
    }

    /**
     * Empty message and cancelable; every loading dialog goes through
     * LoadingDialogManager.getDefault().
     */
    public void showProgressDialog() {
        showProgressDialog("", true);
    }

    public void showProgressDialogNoDiss() {
        showProgressDialog("", true, false);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        LoadingDialogManager.getDefault().showLoadingDialog(this, message, cancelable);
    }

    public void showProgressDialog(String message, boolean cancelable, boolean isTouch) {
        LoadingDialogManager.getDefault().showLoadingDialog(this, message, cancelable, isTouch);
    }

    public void dismissProgressDialog() {
        LoadingDialogManager.getDefault().dismissDialog();
    }


    /**
     * Both buttons share one listener, which tells them apart by its which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    protected void showDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", onClickListener);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics page timing is keyed by the simple class name, so this onPageStart pairs with
        // the onPageEnd in onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());

        // The floating view is attached to whichever activity resumes and detached on pause, so it
        // follows the foreground screen.
        if (isShowFloatView()) {
            FloatViewManager.get().attach(this);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());

        if (isShowFloatView()) {
            FloatViewManager.get().detach();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Also closes the application dialog manager's window whenever any of these activities is
        // destroyed.
        GameApplication.getsInstance().mActivityList.remove(this);

        // Guarded so that unregistering happens only if onCreate reached the register call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        ApplicationDialogManager.getDefault().closeWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowApplicationDialog(ApplicationDialogEvent event) {
        // Every registered activity receives this event, so each live instance asks the manager to
        // show the dialog using itself as the context.
        if (mContext != null) {
            ApplicationDialogManager.getDefault().showApplicationDialog(mContext);
        }
    }


    /**
     * Reads the framework's internal Window styleable and calls
     * ActivityInfo.isTranslucentOrFloating by reflection; any failure is printed and the result
     * stays false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    /**
     * Reuses one LoginDialog per activity: if it is already added, it is removed before show is
     * called again, and the listener is set after show.
     */
    public void gainLoginDialog(LoginDialog.LoginStateChangeListener listener) {
        if (mLoginDialog == null) {
            mLoginDialog = new LoginDialog();
        }
        if (mLoginDialog.isAdded()) {
            getFragmentManager().beginTransaction().remove(mLoginDialog).commit();
        }
        mLoginDialog.show(getFragmentManager(), "");
        mLoginDialog.setLoginStateChangeListener(listener);
    }


    public void setmDialog(Dialog dialog) {
        this.mDialog = dialog;
    }

    public void setMdDialogFragment(DialogFragment dialogFragment) {
        this.mDialogFragment = dialogFragment;
    }

    public void setmPopupWindow(PopupWindow popupWindow) {
        this.mPopupWindow = popupWindow;
    }


    /**
     * Dismisses the fragment without checking, and the popup and dialog only if they are showing;
     * the popup's dismiss listener is cleared first so it does not fire. The references are kept,
     * not set to null.
     */
    public void dismissDialog() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }

        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow.dismiss();
            }
        }

        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

    }


    /**
     * Returning true attaches the floating view on resume; subclasses return false to keep it off.
     */
    public boolean isShowFloatView() {
        return true;
    }


    /** The app's screen is the one in front. */
    public static boolean isTopActivity() {
        // Static and independent of this activity: it reports whether the app as a whole is in the
        // foreground.
        return CommonUtils.isAppOnForeground();
    }

    /**
     * All three shortcuts go through GameApplication.getsInstance().worker(), so they reach the
     * application-level worker rather than anything the activity holds.
     */
    protected MoliWorkThread worker() {
        return GameApplication.getsInstance().worker();
    }

    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    protected MoliEngineEventHandler event() {
        return worker().eventHandler();
    }
}

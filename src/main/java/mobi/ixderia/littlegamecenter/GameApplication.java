/*
 * Process-wide Application object. onCreate publishes the instance and context statically, starts
 * Realm, the file downloader, Glide's tag id and the ad proxy, and routes ad events to AdMgr
 * through AdEventRelay. It holds the live activity list used by the finish helpers and by
 * ProcessService, a main-thread Handler and a shared thread pool. The voice worker thread and the
 * user Realm configuration are created lazily on first request. doOnExit stops the worker and
 * closes every screen.
 */
package mobi.ixderia.littlegamecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.ViewTarget;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.agora.MoliWorkThread;

/**
 * The application: keeps the live activities, the main-thread handler, a background executor and
 * the voice worker thread, and starts the libraries the screens rely on.
 */
public class GameApplication extends Application {
    /**
     * Set in onCreate; the static finish helpers dereference it, so they must not run before the
     * application has been created.
     */
    private static GameApplication sInstance;
    public static Context context;

    /** Live activities, oldest first: each BaseAppActivity adds itself on create and leaves on destroy. */
    public final List<Activity> mActivityList = new ArrayList<>();
    /**
     * Lets any thread post work onto the main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool reuses idle threads and creates new ones on demand, with no upper bound.
     */
    public final ExecutorService mExecutorService = Executors.newCachedThreadPool();

    private MoliWorkThread mWorkerThread;
    private RealmConfiguration mUserConfig;
    private boolean mClickPaust;

    public static GameApplication getsInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        context = getApplicationContext();
        Realm.init(this);
        FileDownloader.setup(this);
        // Glide then stores its request under this id, leaving each view's default tag free for
        // the app. This must run before any Glide load targets a view.
        ViewTarget.setTagId(R.id.glide_tag);
        // An ad setup failure is logged and swallowed so the app still starts; if
        // initInApplication throws, the relay is never registered.
        try {
            SGAdsProxy.getSGAdsProxy().initInApplication(this);
            SGAdsProxy.getSGAdsProxy().setADEventCallBack(new AdEventRelay());
        } catch (Exception e) {
            LogUtils.e("SGAdsProxy init failed: " + e);
        }
    }

    /** Hands the ad layer's results on to the screens that wait for them. */
    private class AdEventRelay implements ISGAdsADEventCallBack {
        @Override
        public void onSuccess(String sencesName, String sdk, Bundle bundle) {
            // For every event the SDK name and the bundle are dropped; only fail and reward pass
            // the scene name on to AdMgr.
            AdMgr.getInstance().pushAdResultSuccess();
        }

        @Override
        public void onFaile(String sencesName, String sdk, Bundle bundle) {
            AdMgr.getInstance().pushAdResultFail(GameApplication.this, sencesName, "fail");
        }

        @Override
        public void onClick(String sencesName, String sdk, Bundle bundle) {
        }

        @Override
        public void onClose(String sencesName, String sdk, Bundle bundle) {
            AdMgr.getInstance().pushAdResultClose();
        }

        @Override
        public void onReward(String sencesName, String sdk, Bundle bundle) {
            AdMgr.getInstance().pushAdResult(GameApplication.this, sencesName, "reward");
        }
    }

    public static void showToast(String message) {
        ToastUtils.showToast(message);
    }

    /** Finishes every live activity of the given class. */
    public static void finishAppointActivity(Class<?> cls) {
        // Loops over a copy so that activities leaving the list on destroy cannot disturb the
        // iteration. Matching is by exact class, so subclasses of cls stay open.
        for (Activity activity : new ArrayList<>(sInstance.mActivityList)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /** Finishes every live activity except those of the classes kept. */
    public static void finishAllActivity(List<Class> keep) {
        for (Activity activity : new ArrayList<>(sInstance.mActivityList)) {
            // A null keep list closes everything. Matching is by exact class: keep =
            // [HomeActivity.class] leaves only HomeActivity screens open.
            if (keep == null || !keep.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivity() {
        finishAllActivity(null);
    }

    /** The voice worker thread, started on first use. */
    public synchronized MoliWorkThread worker() {
        // synchronized so two first callers cannot start two threads; the first call also waits in
        // waitForReady before handing the thread out.
        if (mWorkerThread == null) {
            mWorkerThread = new MoliWorkThread(getApplicationContext());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
        return mWorkerThread;
    }

    public MoliWorkThread getWorkerThread() {
        return worker();
    }

    /** The local store of the user's own data (music list, ...). */
    public synchronized RealmConfiguration getUserConfig() {
        if (mUserConfig == null) {
            // Named user.realm and built once; every later caller shares the same configuration
            // object.
            mUserConfig = new RealmConfiguration.Builder().name("user.realm").build();
        }
        return mUserConfig;
    }

    public void setClickPaust(boolean clickPaust) {
        mClickPaust = clickPaust;
    }

    /** Leaving the app: the voice worker stops and every screen closes. */
    public synchronized void doOnExit() {
        // Clearing the reference lets a later call to worker() start a fresh thread after exit.
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }
        finishAllActivity();
    }
}

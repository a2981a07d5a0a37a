/*
 * Runs the RTC engine on a dedicated Looper thread and marshals engine calls onto it. run()
 * prepares the looper, creates the WorkerThreadHandler, lazily creates and configures the
 * RtcEngine, then sets mReady and loops. Callers on other threads should start the thread and call
 * waitForReady first, because the public actions post through mWorkerHandler. Each action checks
 * whether it is already on this thread; if not, it packs its arguments into a Message, and the
 * handler unpacks them and calls the same method again on the worker thread. The engine receives
 * the MoliEngineEventHandler's callback object, so engine events flow back through that
 * dispatcher.
 */
package mobi.ixderia.littlegamecenter.voiceroom.agora;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.agora.EngineConfig;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class MoliWorkThread extends Thread {

    private final Context mContext;

    /**
     * Set at the end of run() once the engine exists and cleared by exit(); waitForReady polls it.
     */
    private boolean mReady;

    private EngineConfig mEngineConfig;
    private final MoliEngineEventHandler mEngineEventHandler;

    private RtcEngine mRtcEngine;

    /**
     * Message codes; each one matches one case in WorkerThreadHandler.handleMessage.
     */
    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010; // quit thread
    private static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0X2011;
    private static final int ACTION_WORKER_CONFIG_ENGINE = 0X2012;
    private static final int ACTION_WORKER_PREVIEW = 0X2014;

    /**
     * Created inside run(), so it is bound to this thread's Looper and stays null until the thread
     * has started running.
     */
    private WorkerThreadHandler mWorkerHandler;

    /**
     * Sleeps in 20 ms steps until run() has finished setup. An interrupt is printed and the wait
     * continues, so the method returns only once mReady is true.
     */
    public final void waitForReady() {
        while (!mReady) { // maybe call before real run in worker thread
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void run() {
        // The Looper must be prepared before the Handler is constructed, because the Handler binds
        // to the current thread's Looper.
        Looper.prepare();

        mWorkerHandler = new WorkerThreadHandler(this);

        // The engine is created here, before mReady is set, so callers released by waitForReady
        // find the engine already built.
        ensureRtcEngineReadyLock();

        mReady = true;

        // Blocks while processing posted messages until exit() quits the Looper.
        Looper.loop();
    }

    public final void joinChannel(String token, String channel, int optionalUid) {
        // Off-thread call: the token and channel go in obj and the uid in arg1, and handleMessage
        // calls back into this method on the worker thread.
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;
            envelop.obj = new String[]{token, channel};
            envelop.arg1 = optionalUid;
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        getRtcEngine().joinChannel(token, channel, null, optionalUid);
    }

    public final void leaveChannel(String channel) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channel;
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        // Leaving is skipped when no engine exists, whereas the other actions create one first.
        if (getRtcEngine() != null) {
            getRtcEngine().leaveChannel();
        }
    }

    public final EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public final void configEngine(int cRole, VideoEncoderConfiguration.VideoDimensions dimensions) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE;
            // The role is boxed into the Object array and unboxed by the (int) cast in
            // handleMessage.
            envelop.obj = new Object[]{cRole, dimensions};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        // The encoder is set to 15 fps with a fixed portrait orientation, then the client role is
        // applied, which replaces the audience role set at engine creation.
        ensureRtcEngineReadyLock();
        //设置视频分辨率
        getRtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(dimensions,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        getRtcEngine().setClientRole(cRole);
        LogUtils.i("multi_mai", "configEngine cRole=" + cRole);
    }

    public final void preview(boolean start, SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            envelop.obj = new Object[]{start, view, uid};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        // true binds the given SurfaceView as the local canvas for uid and starts preview; false
        // only stops preview.
        if (start) {
            getRtcEngine().setupLocalVideo(new VideoCanvas(view, 1, uid));
            getRtcEngine().startPreview();
        } else {
            getRtcEngine().stopPreview();
        }
    }

    /**
     * Returns the device's ANDROID_ID from Settings.Secure.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Creates the engine once and returns the cached instance on later calls; every engine action
     * runs this first, so any of them can trigger creation. A creation failure is logged and
     * rethrown as a RuntimeException carrying the stack trace.
     */
    private RtcEngine ensureRtcEngineReadyLock() {
        String appId = Constant.AGORA_APP_ID;
        // Logs only whether the app ID is null, masking its value.
        LogUtils.i("multi_mai", "falseappID===" + (appId == null ? "null" : "***"));
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(mContext.getApplicationContext(), appId, mEngineEventHandler.mRtcEventHandler);
                // The SDK log is written to a folder named after the package in external storage.
                mRtcEngine.setLogFile(Environment.getExternalStorageDirectory() + File.separator + mContext.getPackageName() + "/moli_agora_log/shengwang-rtc.log");
            } catch (Exception e) {
                LogUtils.e("multi_mai", "NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            // audio profile 2, scenario 1
            mRtcEngine.setAudioProfile(2, 1);
            // live broadcasting channel
            mRtcEngine.setChannelProfile(1);
            // join as audience
            mRtcEngine.setClientRole(2);
            //设置是否开启说话声音回调,每隔 250 毫秒获取一次，不只是说话人，包含频道里所有人
            mRtcEngine.enableAudioVolumeIndication(250, 3, false);
            //设置扬声器
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        }
        return mRtcEngine;
    }

    public MoliEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * From another thread this only posts the quit message. On the worker thread it clears mReady,
     * stops the Looper and detaches the handler, so any message handled afterwards is ignored.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        mReady = false;

        Looper.myLooper().quit();

        mWorkerHandler.release();
    }

    public MoliWorkThread(Context context) {
        this.mContext = context;
        PreferenceManager.getDefaultSharedPreferences(context);
        // The dispatcher exists from construction, so handlers can be registered through
        // eventHandler() before the thread starts; its mRtcEventHandler is passed to
        // RtcEngine.create later.
        mEngineEventHandler = new MoliEngineEventHandler(mContext, mEngineConfig);
    }

    /**
     * Static nested class that holds an explicit reference to the thread, which release() clears.
     */
    private static final class WorkerThreadHandler extends Handler {

        private MoliWorkThread mWorkerThread;

        WorkerThreadHandler(MoliWorkThread thread) {
            this.mWorkerThread = thread;
        }

        public void release() {
            mWorkerThread = null;
        }

        public void handleMessage(Message msg) {
            // After release() the thread reference is null and messages are dropped.
            if (mWorkerThread == null) {
                return;
            }

            // Each case casts obj back to the type its sender packed. The called method then runs
            // inline, because handleMessage executes on the worker thread's Looper.
            switch (msg.what) {
                case ACTION_WORKER_JOIN_CHANNEL:
                    String[] joinChannelData = (String[]) msg.obj;
                    mWorkerThread.joinChannel(joinChannelData[0], joinChannelData[1], msg.arg1);
                    break;

                case ACTION_WORKER_LEAVE_CHANNEL:
                    String leaveChannelData = (String) msg.obj;
                    mWorkerThread.leaveChannel(leaveChannelData);
                    break;

                case ACTION_WORKER_CONFIG_ENGINE:
                    Object[] configData = (Object[]) msg.obj;
                    mWorkerThread.configEngine((int) configData[0], (VideoEncoderConfiguration.VideoDimensions) configData[1]);
                    break;

                case ACTION_WORKER_PREVIEW:
                    Object[] previewData = (Object[]) msg.obj;
                    mWorkerThread.preview((boolean) previewData[0], (SurfaceView) previewData[1], (int) previewData[2]);
                    break;

                // Calling exit() here takes the on-thread branch, which actually stops the Looper.
                case ACTION_WORKER_THREAD_QUIT:
                    mWorkerThread.exit();
                    break;
            }
        }
    }
}

/*
 * Starts and stops KeepAppLifeService through the application context, and is kept as a lazily
 * built singleton. Opening is conditional and asynchronous: it needs a logged-in account and a
 * room-info reply saying the user is in a room. Closing stops the service unconditionally, so the
 * two calls may come in any order.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.content.Intent;
import android.os.Build;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.service.KeepAppLifeService;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

public class AgoraHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AgoraHelper mAgoraHelper;

    private AgoraHelper() {
    }

    public static AgoraHelper getInstance() {
        if (null == mAgoraHelper) {
            synchronized (AgoraHelper.class) {
                if (null == mAgoraHelper) {
                    mAgoraHelper = new AgoraHelper();
                }
            }
        }
        return mAgoraHelper;
    }

    //关闭进程保活前台服务
    public void closeAgoraForegroundService() {
        Intent serviceIntent = new Intent(GameApplication.context, KeepAppLifeService.class);
        // stopService does nothing when the service is not running, so this may follow an open
        // that was skipped.
        GameApplication.context.stopService(serviceIntent);
    }

    //开启进程保活前台服务
    public void openAgoraForegroundService() {
        if (AccountManager.newInstance().isLogin()) {
            //在房间内
            VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                @Override
                public void onRequestSuccess(VoiceBean voiceBean) {
                    // Only an in_room value of exactly 1 starts the service. A null bean or any
                    // other value leaves it stopped, and request errors below are ignored the same
                    // way.
                    if (voiceBean != null && 1 == voiceBean.getIn_room()) {
                        Intent intent = new Intent(GameApplication.context, KeepAppLifeService.class);
                        // From Android O on, a background app must use startForegroundService, and
                        // the started service then has to call startForeground within the platform
                        // time limit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            GameApplication.context.startForegroundService(intent);
                        } else {
                            GameApplication.context.startService(intent);
                        }
                    }
                }

                @Override
                public void onRequestError(int errorNo, String errMsg) {

                }
            });
        }
    }
}

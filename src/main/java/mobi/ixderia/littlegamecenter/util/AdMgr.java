/*
 * Reports rewarded-ad outcomes to the rest of the app. Every result goes out in up to two ways: a
 * system broadcast whose extras carry the result and the stored source screen name, and an
 * EventBus AdsResultEvent. The event is posted only when the source screen is on a fixed list, and
 * that list differs per outcome. Callers must call setSrcActivityName before an ad runs, because
 * every push method reads that shared field.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;

import org.greenrobot.eventbus.EventBus;

public class AdMgr {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static AdMgr instance = new AdMgr();
    /**
     * Simple class name of the screen that asked for the ad. It stays set until it is overwritten,
     * so a later result is tagged with whichever screen set it last.
     */
    private String srcActivityName;


    private AdMgr() {
    }

    public static AdMgr getInstance() {
        return instance;
    }

    public String getSrcActivityName() {
        return srcActivityName;
    }


    public void setSrcActivityName(String srcActivityName) {
        this.srcActivityName = srcActivityName;
    }

    /**
     * Broadcasts the result with the source screen name attached. It then posts a reward event,
     * but only for the four listed screens; DialogAdsActivity gets the broadcast but no reward
     * event here.
     */
    public void pushAdResult(Context context, String resultData, String resultType) {

        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.result");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resultData", resultData);
        intent.putExtra("srcActivityName", srcActivityName);
        intent.putExtra("resultType", resultType);
        context.sendBroadcast(intent);
        // The isEmpty check comes first so that a null name short-circuits before equals is called
        // on it.
        if (!TextUtils.isEmpty(srcActivityName) && ((srcActivityName.equals("X5WebOutsideGameJsActivity")) ||
                srcActivityName.equals("X5WebOutsideGameActivity") || srcActivityName.equals("DialogChatActivityNew") ||
                srcActivityName.equals("BaseRoomActivity"))) {
            EventBus.getDefault().post(new AdsResultEvent(AdsResultEvent.ADS_RESULT_REWARD));
        }
    }

    /**
     * Announces that an ad of the given type can be shown for a scene. It only broadcasts and
     * never posts an EventBus event.
     */
    public void pushHasAd(Context context, String adsType, String sceneName) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.canAd");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("adsType", adsType);
        intent.putExtra("sceneName", sceneName);
        context.sendBroadcast(intent);
    }

    /**
     * Posts only the success event, and sends no broadcast. Unlike pushAdResult, its list includes
     * DialogAdsActivity.
     */
    public void pushAdResultSuccess() {
        if (!TextUtils.isEmpty(srcActivityName) && ((srcActivityName.equals("X5WebOutsideGameJsActivity")) ||
                srcActivityName.equals("X5WebOutsideGameActivity") || srcActivityName.equals("DialogChatActivityNew") ||
                srcActivityName.equals("DialogAdsActivity") || srcActivityName.equals("BaseRoomActivity"))) {
            EventBus.getDefault().post(new AdsResultEvent(AdsResultEvent.ADS_RESULT_SUCCESS));
        }
    }

    /**
     * Same broadcast as pushAdResult, but the event is a fail event and the screen list also
     * includes DialogAdsActivity.
     */
    public void pushAdResultFail(Context context, String resultData, String resultType) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.result");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resultData", resultData);
        intent.putExtra("srcActivityName", srcActivityName);
        intent.putExtra("resultType", resultType);
        context.sendBroadcast(intent);
        if (!TextUtils.isEmpty(srcActivityName) && ((srcActivityName.equals("X5WebOutsideGameJsActivity")) ||
                srcActivityName.equals("X5WebOutsideGameActivity") ||
                srcActivityName.equals("DialogChatActivityNew") || srcActivityName.equals("DialogAdsActivity") || srcActivityName.equals("BaseRoomActivity"))) {
            EventBus.getDefault().post(new AdsResultEvent(AdsResultEvent.ADS_RESULT_FAIL));
        }
    }

    /**
     * Only the three dialog and room screens get a close event; the two web game screens never do.
     */
    public void pushAdResultClose() {
        if (!TextUtils.isEmpty(srcActivityName) && ((srcActivityName.equals("DialogChatActivityNew")) || srcActivityName.equals("DialogAdsActivity") || srcActivityName.equals("BaseRoomActivity"))) {
            EventBus.getDefault().post(new AdsResultEvent(AdsResultEvent.ADS_RESULT_CLOSE));
        }
    }
}

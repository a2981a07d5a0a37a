/*
 * Hosts one interstitial ad. It registers with SGAdsProxy as the current activity and closes at
 * once if the scene has no ready ad. Otherwise it subscribes to EventBus, tags AdMgr with its
 * class name and shows the ad. A failure or close result then finishes it.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixderia.sgadsproxy.SGAdsProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.util.AdMgr;

/**
 * 游戏结算弹窗上的插屏广告页：透明，没有广告时立即关闭，广告失败或关闭后关闭
 */
public class DialogAdsActivity extends Activity {

    /**
     * One key for both the readiness check and the show call; the two must stay equal.
     */
    private static final String SCENE_NAME = "chaping001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
        if (!SGAdsProxy.getSGAdsProxy().isAdReady(SCENE_NAME)) {
            finish();
            return;
        }
        // Registering before showAd means a result posted during or right after the show still
        // reaches this subscriber.
        EventBus.getDefault().register(this);
        AdMgr.getInstance().setSrcActivityName(DialogAdsActivity.class.getSimpleName());
        SGAdsProxy.getSGAdsProxy().showAd(SCENE_NAME, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsResultEvent(AdsResultEvent event) {
        if (DialogAdsActivity.class.getSimpleName().equals(AdMgr.getInstance().getSrcActivityName())
                && (event.getAdsResultType() == AdsResultEvent.ADS_RESULT_FAIL
                || event.getAdsResultType() == AdsResultEvent.ADS_RESULT_CLOSE)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Also runs after the early finish, when nothing was registered; EventBus then only logs
        // that the subscriber was unknown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Robolectric tests of the ad proxy against the ad config from the test servers, in the case where
 * no ad network fills a request. Splash screens must move on, the dialog ad must close, and a
 * reward video must report failure without a reward. Before each test the shared proxy singleton
 * is brought to a loaded config. The reward test subscribes this instance to EventBus to collect
 * result events.
 */
package com.ixderia.sgadsproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixderia.sgads_jrtt.JRTTMediaPlugin;
import com.ixderia.sgads_jrtt.activitys.JRTTSplashActivity;
import com.ixderia.sgads_tencentgdt.GDTSplashPlugin;
import com.ixderia.sgads_tencentgdt.activitys.GdtSplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.message.activity.DialogAdsActivity;
import mobi.ixderia.littlegamecenter.util.AdMgr;

@RunWith(RobolectricTestRunner.class)
public class SGAdsProxyTest {
    /**
     * Holds the result types seen by onAdsResult. JUnit makes a new test instance for every test,
     * so the list starts empty each time.
     */
    private final List<Integer> results = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void waitForAdConfig() {
        // The proxy outlives each test's application; a start without the servers up is retried as GameFragment does.
        if (!SGAdsProxy.getSGAdsProxy().initSuccess()) {
            SGAdsProxy.getSGAdsProxy().initADConfig();
        }
        // Idles the main looper for up to 5 seconds so the config callbacks can run; the assert
        // then fails the test if loading never finished.
        long end = System.currentTimeMillis() + 5000;
        while (!SGAdsProxy.getSGAdsProxy().initSuccess() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SGAdsProxy.getSGAdsProxy().initSuccess());
    }

    @Subscribe
    public void onAdsResult(AdsResultEvent event) {
        results.add(event.getAdsResultType());
    }

    @Test
    public void adConfigFromTheServerFindsThePluginsByClassName() {
        // Plugins are built from class names in the server config. The splash scene looks its
        // plugin up by sdk key, while the other two scenes take the first entry of their list.
        assertTrue(SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean().SencesMap.get("kaiping001").adParamsMap.get("gdt").adPlugins instanceof GDTSplashPlugin);
        assertTrue(SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean().SencesMap.get("ruchangjuan001").adsParams[0].adPlugins instanceof JRTTMediaPlugin);
        assertTrue(SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean().SencesMap.get("jiangli001").adsParams[0].adPlugins instanceof JRTTMediaPlugin);
    }

    @Test
    public void jrttSplashWithoutFillGoesStraightOn() {
        // The JRTT splash reads sencesName, sdk and targetActivity. With no fill it finishes once
        // the looper idles.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JRTTSplashActivity.class)
                .putExtra("sencesName", "kaiping001").putExtra("sdk", "jrtt").putExtra("targetActivity", "");
        Activity splash = Robolectric.buildActivity(JRTTSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gdtSplashWithoutFillOpensTheTargetAtOnce() {
        // The GDT splash reads different extra keys, sences and targetActivityClass. With no fill
        // it starts that class and then finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GdtSplashActivity.class)
                .putExtra("sences", "kaiping001").putExtra("sdk", "gdt").putExtra("targetActivityClass", HomeActivity.class.getName());
        Activity splash = Robolectric.buildActivity(GdtSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dialogAdsActivityClosesWhenTheInterstitialHasNoFill() {
        // Built with no extras; with no interstitial fill it finishes itself once the looper
        // idles.
        Activity dialog = Robolectric.buildActivity(DialogAdsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void rewardVideoWithoutFillReportsFailureAndGrantsNoReward() {
        // A bare activity is set as the one ads are shown over, and BaseRoomActivity is given as
        // the source name.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(room);
        AdMgr.getInstance().setSrcActivityName("BaseRoomActivity");
        EventBus.getDefault().register(this);
        try {
            SGAdsProxy.getSGAdsProxy().showAd("ruchangjuan001", null);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(results.contains(AdsResultEvent.ADS_RESULT_FAIL));
        assertTrue(!results.contains(AdsResultEvent.ADS_RESULT_REWARD));
        // The first broadcast the application sent must carry resultType fail.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("fail", broadcast.getStringExtra("resultType"));
    }
}

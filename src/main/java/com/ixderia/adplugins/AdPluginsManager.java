/*
 * Walks every scene and every SDK entry of the ad config, attaching a plugin to each entry and
 * initialising it. init does the application-level setup and creates plugins through
 * AdPluginConfigFactory for entries that have none. initInActivity later reads the config held by
 * SGAdsProxy and passes the activity only to entries that already hold a plugin, so it skips any
 * entry that init left without one.
 */
package com.ixderia.adplugins;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdConfigResponseBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgadsproxy.SGAdsProxy;

public class AdPluginsManager {

	public static final String TAG = "AdPluginsManager";

	private static AdPluginsManager SINGLEINSTANCE = null;

	private AdPluginsManager() {
	}

	public static synchronized AdPluginsManager getSingleinstance() {
		if (SINGLEINSTANCE == null) {
			SINGLEINSTANCE = new AdPluginsManager();
		}
		return SINGLEINSTANCE;
	}

	/**
	 * 初始化所有广告SDK
	 */
	public void init(@NonNull AdConfigResponseBean adConfigResponseBean) {
		for (int i = 0; i < adConfigResponseBean.sences.length; i++) {
			ADSenceBean adSence = adConfigResponseBean.sences[i];
			if (adSence == null || adSence.adType == null) {
				continue;
			}
			for (int j = 0; adSence.adsParams != null && j < adSence.adsParams.length; j++) {
				AdParamBean adParam = adSence.adsParams[j];
				if (adParam == null || adParam.adSdk == null) {
					continue;
				}
				// An entry that already has a plugin is initialised again rather than replaced, so
				// calling init twice runs initInApplication on the same instance again.
				if (adParam.adPlugins == null) {
					IAdPlugins adPlugin = AdPluginConfigFactory.getSingleinstance()
							.getAdPlugin(adParam.adSdk.getSdkName(), adSence.adType.getTypeName());
					// Null means no plugin is registered for this SDK and type pair, for example
					// JRTT with banner, so the entry stays without a plugin.
					if (adPlugin != null) {
						adPlugin.initInApplication(SGAdsProxy.getSGAdsProxy().getApplicationContext(), adSence,
								adParam);
						adParam.adPlugins = adPlugin;
					}
				} else {
					adParam.adPlugins.initInApplication(SGAdsProxy.getSGAdsProxy().getApplicationContext(), adSence,
							adParam);
				}
			}
		}
	}

	public void initInActivity(Activity activity) {
		AdConfigResponseBean adConfigResponseBean = SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean();
		// If the proxy holds no config, the loop does not run.
		for (int i = 0; adConfigResponseBean != null && i < adConfigResponseBean.sences.length; i++) {
			ADSenceBean adSence = adConfigResponseBean.sences[i];
			if (adSence == null || adSence.adType == null) {
				continue;
			}
			for (int j = 0; adSence.adsParams != null && j < adSence.adsParams.length; j++) {
				AdParamBean adParam = adSence.adsParams[j];
				if (adParam == null || adParam.adSdk == null) {
					continue;
				}
				IAdPlugins adPlugins = adParam.adPlugins;
				if (adPlugins != null) {
					adPlugins.initInActivity(activity);
					adParam.adPlugins = adPlugins;
				}
			}
		}
	}
}

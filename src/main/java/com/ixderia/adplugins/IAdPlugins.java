/*
 * Contract that every ad plugin class meets. AdPluginsManager calls initInApplication with the
 * scene and the entry, then initInActivity. The remaining methods load, check, show and close the
 * ad in an activity.
 */
package com.ixderia.adplugins;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;

public interface IAdPlugins {

	/**
	 * 在Application中初始化
	 */
	void initInApplication(@NonNull Application application, @NonNull ADSenceBean adSence,
						   @NonNull AdParamBean adParam);

	/**
	 * 在Activity中初始化
	 */
	void initInActivity(@NonNull Activity activity);

	/**
	 * 加载广告
	 */
	void loadAd(@NonNull Activity activity);

	/**
	 * 加载好了广告没
	 */
	boolean isAdReady();

	/**
	 * 展示广告
	 */
	void showAd(@NonNull Activity activity,String desc);

	/**
	 * 关闭广告
	 */
	void closeAd(@NonNull Activity activity);
}

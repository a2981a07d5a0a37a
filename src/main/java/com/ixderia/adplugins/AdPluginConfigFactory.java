/*
 * Maps an SDK name and an ad type name to the class name of a plugin, then creates that plugin by
 * reflection. The lookup table is filled in the private constructor, which runs on the first
 * getSingleinstance call. Two SDKs are registered, each with its own set of ad types.
 */
package com.ixderia.adplugins;

import android.text.TextUtils;

import java.util.Hashtable;

public class AdPluginConfigFactory {

	private static volatile AdPluginConfigFactory SINGLEINSTANCE = null;
	/**
	 * This map is static but is only set by the constructor, so it stays null until
	 * getSingleinstance has been called once.
	 */
	private static volatile Hashtable<String, Hashtable<String, String>> adPluginsConfig = null;

	private AdPluginConfigFactory() {
		adPluginsConfig = new Hashtable<>();
		this.configGDT();
		this.configJinRiTouTiao();
	}

	private void configGDT() {
		Hashtable<String, String> adPluginConfig = new Hashtable<>();
		adPluginConfig.put(AdType.SPLASH.getTypeName(), "com.ixderia.sgads_tencentgdt.GDTSplashPlugin");
		adPluginConfig.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads_tencentgdt.GDTIntersPlugin");
		adPluginConfig.put(AdType.VIDEO.getTypeName(), "com.ixderia.sgads_tencentgdt.GDTMediaPlugin");
		adPluginsConfig.put(AdSDK.GDT.getSdkName(), adPluginConfig);
	}

	private void configJinRiTouTiao() {
		Hashtable<String, String> adPluginConfig = new Hashtable<>();
		adPluginConfig.put(AdType.SPLASH.getTypeName(), "com.ixderia.sgads_jrtt.JRTTSplashPlugin");
		adPluginConfig.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads_jrtt.JRTTIntersPlugin");
		// Only this SDK registers VIDEO2INTERS, so asking GDT for that type gives null.
		adPluginConfig.put(AdType.VIDEO2INTERS.getTypeName(), "com.ixderia.sgads_jrtt.JRTTVideo2Inters");
		adPluginConfig.put(AdType.VIDEO.getTypeName(), "com.ixderia.sgads_jrtt.JRTTMediaPlugin");
		adPluginsConfig.put(AdSDK.JRTT.getSdkName(), adPluginConfig);
	}

	public static synchronized AdPluginConfigFactory getSingleinstance() {
		if (SINGLEINSTANCE == null) {
			SINGLEINSTANCE = new AdPluginConfigFactory();
		}
		return SINGLEINSTANCE;
	}

	public String getAdPluginClassName(String adSDK, String adType) {
		if (adPluginsConfig == null || adPluginsConfig.get(adSDK) == null) {
			return null;
		}
		return adPluginsConfig.get(adSDK).get(adType);
	}

	/**
	 * The named class needs a public no-argument constructor. A missing class, a failed
	 * instantiation or a wrong type is printed and returns null, as does an unknown SDK or type.
	 */
	public IAdPlugins getAdPlugin(String adSDK, String adType) {
		try {
			String adPluginClassName = getAdPluginClassName(adSDK, adType);
			if (!TextUtils.isEmpty(adPluginClassName)) {
				return (IAdPlugins) Class.forName(adPluginClassName).newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

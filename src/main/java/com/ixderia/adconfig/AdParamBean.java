/*
 * Per-SDK settings for one scene: the SDK, its app and position ids from the JSON, and the plugin
 * instance that AdPluginsManager attaches after creating it.
 */
package com.ixderia.adconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixderia.adplugins.AdSDK;
import com.ixderia.adplugins.IAdPlugins;

public class AdParamBean {
	@SerializedName("ad_sdk")
	public volatile AdSDK adSdk;
	@SerializedName("app_id")
	public volatile String appId;
	@SerializedName("pos_id")
	public volatile String posId;
	@Expose
	public volatile IAdPlugins adPlugins;

	public AdParamBean() {
	}
}

/*
 * Holds one ad scene read by Gson from the config JSON: its name, its ad type and its per-SDK
 * parameter array, plus a map rebuilt from that array and keyed by SDK name.
 */
package com.ixderia.adconfig;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixderia.adplugins.AdType;

import java.util.HashMap;

public class ADSenceBean {
	
	@SerializedName("sences_name")
	public volatile String sencesName;
	@SerializedName("ad_type")
	public volatile AdType adType;
	@SerializedName("ads_params")
	public volatile AdParamBean[] adsParams;
	@Expose
	public volatile HashMap<String, AdParamBean> adParamsMap = new HashMap<>();

	public ADSenceBean() {
	}

	/**
	 * A null array leaves the map empty, entries without an SDK name are skipped, and a repeated
	 * SDK name keeps the later entry.
	 */
	public void adsParamsArray2Map() {
		adParamsMap.clear();
		for (int i = 0; this.adsParams != null && i < this.adsParams.length; i++) {
			AdParamBean adParam = this.adsParams[i];
			if (adParam.adSdk != null && !TextUtils.isEmpty(adParam.adSdk.getSdkName())) {
				adParamsMap.put(adParam.adSdk.getSdkName(), adParam);
			}
		}
	}
}

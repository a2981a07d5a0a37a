/*
 * Top-level config response read by Gson: a result string, an error message and the scene array,
 * plus a map of scenes keyed by scene name that sencesArray2Map builds.
 */
package com.ixderia.adconfig;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AdConfigResponseBean {
	@SerializedName("result")
	public volatile String result;
	@SerializedName("error_message")
	public volatile String errorMessage;
	@SerializedName("sences")
	public volatile ADSenceBean[] sences;

	@Expose
	public volatile HashMap<String, ADSenceBean> SencesMap = new HashMap<>();

	public AdConfigResponseBean() {
	}

	/**
	 * Each named scene also gets its SDK map rebuilt. Unnamed scenes are left out and keep their
	 * old maps, and a repeated scene name keeps the later scene.
	 */
	public void sencesArray2Map() {
		SencesMap.clear();
		for (int i = 0; i < this.sences.length; i++) {
			ADSenceBean adSence = this.sences[i];
			if (!TextUtils.isEmpty(adSence.sencesName)) {
				SencesMap.put(adSence.sencesName, adSence);
				adSence.adsParamsArray2Map();
			}
		}
	}
}

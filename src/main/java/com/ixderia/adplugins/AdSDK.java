/*
 * Names the supported ad SDKs. Each constant's JSON name matches its sdkName, which the factory
 * table and the scene maps use as a key.
 */
package com.ixderia.adplugins;

import com.google.gson.annotations.SerializedName;

public enum AdSDK {

	@SerializedName(value = "gdt")
	GDT("gdt", "腾讯广点通广告SDK"),
	@SerializedName(value = "jrtt")
	JRTT("jrtt", "今日头条广告SDK");

	private String sdkName;
	private String desc;

	AdSDK(String sdkName, String desc) {
		this.sdkName = sdkName;
		this.desc = desc;
	}

	public String getSdkName() {
		return sdkName;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * The match is exact and case-sensitive, so an unknown or null name gives null.
	 */
	public static AdSDK getAdSDK(String sdkName) {
		for (AdSDK adSDK : AdSDK.values()) {
			if (adSDK.sdkName.equals(sdkName)) {
				return adSDK;
			}
		}
		return null;
	}
}

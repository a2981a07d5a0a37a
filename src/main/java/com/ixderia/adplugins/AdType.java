/*
 * Lists the ad formats a scene can request. Each has a type name, which serves as the factory's
 * lookup key, and a Chinese description.
 */
package com.ixderia.adplugins;

import com.google.gson.annotations.SerializedName;

public enum AdType {
    @SerializedName(value = "banner")
    BANNER("banner","横幅广告"),
    @SerializedName(value = "splash")
    SPLASH("splash","开屏广告"),
    @SerializedName(value = "inters")
    INTERS("inters","插屏广告"),
    /**
     * When reading JSON, Gson also accepts "videos" for VIDEO, but the type name stays "video".
     */
    @SerializedName(value = "video", alternate = "videos")
    VIDEO("video","视频广告"),
    @SerializedName(value = "native")
    NATIVE("native","原生广告"),
    @SerializedName(value = "native2splash")
    NATIVE2SPLASH("native2splash","原生转开屏"),
    @SerializedName(value = "native2inters")
    NATIVE2INTERS("native2inters","原生转插屏"),
    @SerializedName(value = "customRenderNative2splash")
    CUSTOMRENDERNATIVE2SPLASH("customRenderNative2splash","自渲染原生转开屏"),
    @SerializedName(value = "customRenderNative2inters")
    CUSTOMRENDERNATIVE2INTERS("customRenderNative2inters","自渲染原生转插屏"),
    /**
     * Its name starts with "videos", not "video", and this matches the key that the factory
     * registers for JRTT.
     */
    @SerializedName(value = "videos2inters")
    VIDEO2INTERS("videos2inters","视频转插屏");

    private String typeName;
    private String desc;

    AdType(String typeName,String desc){
        this.typeName = typeName;
        this.desc  = desc;
    }

    public String getTypeName(){
        return typeName;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matches on typeName only, so "videos", which Gson reads as VIDEO, gives null here, and so
     * does a null input.
     */
    public static AdType getAdType(String typeName){
        for (AdType adType:AdType.values()){
            if (adType.typeName.equals(typeName)){
                return adType;
            }
        }
        return null;
    }
}

/*
 * Holds the app id and the ad slot ids as mutable static strings. toStringFormat renders their
 * current values on one line.
 */
package com.welratec.advert.impl.module;

/**
 * 广告配置：应用与广告位的编号
 */
public class AdConfig {
    public static String appId = "1000000000";
    public static String bannerPosId = "1000000001";
    public static String videoPosId = "1000000002";

    public static String toStringFormat() {
        return "AdConfig{appId=" + appId + ", bannerPosId=" + bannerPosId + ", videoPosId=" + videoPosId + "}";
    }
}

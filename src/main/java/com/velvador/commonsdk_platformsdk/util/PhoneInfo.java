/*
 * Gathers device identifiers, screen size and OS details once per process into a lazily built
 * singleton whose public fields are read directly. A lookup that can fail for lack of permission
 * is wrapped, so on failure its field stays an empty string and construction still completes.
 * nonNull also turns null answers into empty strings, so the identifier fields never hold null.
 */
package com.velvador.commonsdk_platformsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 手机信息，应用无权读取的项留空
 */
public class PhoneInfo {

    private static PhoneInfo instance;

    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;

    public String IMEI = "";
    public String mac = "";
    public String deviceInfo = "";
    public String utma = "";
    public String resolution = "";
    public String androidVersion = Build.VERSION.RELEASE;
    public String android_Id = "";

    public static synchronized PhoneInfo getInstance(Context context) {
        // synchronized makes the null check and the creation one atomic step, so concurrent first
        // calls build only one instance.
        if (instance == null) {
            instance = new PhoneInfo(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private PhoneInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            IMEI = nonNull(tm.getDeviceId());
            utma = nonNull(tm.getSubscriberId());
        } catch (Exception e) {
            // 无读取手机状态的权限
        }
        try {
            WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            mac = nonNull(wifiInfo.getMacAddress());
        } catch (Exception e) {
            // 无读取WiFi状态的权限
        }
        android_Id = nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // deviceInfo prefers the IMEI and falls back to the Android id when the IMEI is empty, for
        // example when the phone-state permission is missing.
        deviceInfo = IMEI.isEmpty() ? android_Id : IMEI;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        resolution = dm.widthPixels + "x" + dm.heightPixels;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}

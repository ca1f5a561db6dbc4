/*
 * Process-wide static settings taken from the config server: the app name, ad counters and an ad
 * switch, and one splash ad code per store. getSplashCodeId picks the code whose store matches the
 * build's channel string resource.
 */
package com.cyvelix.oid.zshou.common;

import com.cyvelix.oid.zshou.App;
import com.cyvelix.oid.zshou.R;

/**
 * The remote config of this launch: ads stay off until the config server enables them.
 */
public class AppConfig {
    public static int adShowCount;
    public static int adClickCount;
    /**
     * Starts true, so ads stay off unless some code sets it to false.
     */
    public static boolean adsDisabled = true;

    private static String appName;
    private static String huaweiConfig;
    private static String vivoConfig;
    private static String xiaomiConfig;
    private static String oppoConfig;

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setHuaweiConfig(String config) {
        huaweiConfig = config;
    }

    public static void setVivoConfig(String config) {
        vivoConfig = config;
    }

    public static void setXiaomiConfig(String config) {
        xiaomiConfig = config;
    }

    public static void setOppoConfig(String config) {
        oppoConfig = config;
    }

    /**
     * The splash ad code of the store that R.string.channel names.
     */
    public static String getSplashCodeId() {
        // Any channel other than the four listed yields null, and so does a listed store whose
        // setter was never called.
        switch (App.getInstance().getString(R.string.channel)) {
            case "huawei":
                return huaweiConfig;
            case "vivo":
                return vivoConfig;
            case "xiaomi":
                return xiaomiConfig;
            case "oppo":
                return oppoConfig;
            default:
                return null;
        }
    }
}

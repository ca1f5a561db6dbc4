/*
 * Starts the ad SDK under the app name held in AppConfig, so that name should be set before init
 * runs; createAdNative then asks the SDK for an ad loader tied to the given activity.
 */
package com.cyvelix.oid.zshou.common;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvelix.oid.zshou.App;

/**
 * Starts the ad SDK and hands out its ad loaders.
 */
public class AdManager {
    /**
     * A single shared instance with no state; get always returns it.
     */
    private static final AdManager INSTANCE = new AdManager();

    public static void init() {
        TTAdSdk.init(App.getInstance(), new TTAdConfig.Builder().appName(AppConfig.getAppName()).build());
    }

    public static AdManager get() {
        return INSTANCE;
    }

    public TTAdNative createAdNative(Activity activity) {
        return TTAdSdk.getAdManager().createAdNative(activity);
    }
}

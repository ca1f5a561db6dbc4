/*
 * Stand-in for a banner ad (see README.md): a plain placeholder view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTBannerAd {
    private final View view;

    TTBannerAd(Context context) {
        view = TTAdManager.placeholder(context, "广告", 0xFF6A1B9A);
    }

    public View getBannerView() {
        return view;
    }
}

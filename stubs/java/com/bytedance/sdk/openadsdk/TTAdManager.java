/*
 * Stand-in for the ad SDK's ad loader factory (see README.md): every request answers on the
 * main thread with a plain placeholder ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class TTAdManager {

    public TTAdNative createAdNative(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                main.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
            }

            @Override
            public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
                main.post(() -> listener.onBannerAdLoad(new TTBannerAd(context)));
            }
        };
    }

    static TextView placeholder(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
